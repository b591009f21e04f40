package org.davic.mpeg.sections;

/**
 *  * Section represents an MPEG-2 section in its entirety with all fields and data available.
 *   */
public class Section implements Cloneable {
  /**
   * The default constructor.
   */
  Section() {
  }

  /**
   *  * Defines the data byte array.
   */
  byte[] data;

  /**
   *  * The tableId stores table identification.
   */
  int tableId = -1;

  /**
   *  * The sectionSyntaxIndicator stores section syntax indicator.
   */
  boolean sectionSyntaxIndicator;

  /**
   *  * The privateIndicator stores private indicator.
   */
  boolean privateIndicator;

  /**
   *  * The sectionLength stores section length.
   */
  int sectionLength;

  /**
   *  * The tableIdExtension stores table ID extension.
   */
  int tableIdExtension;

  /**
   *  * The versionNumber stores version number.
   */
  short versionNumber;

  /**
   *  * The currentNextIndicator stores current next indicator.
   */
  boolean currentNextIndicator;

  /**
   *  * The sectionNumber stores section number.
   */
  int sectionNumber;

  /**
   *  * The lastSectionNumber stores last section number.
   */
  int lastSectionNumber;

  /**
   *  * The fullStatus stores data byte array status.
   */
  boolean fullStatus;

  /**
   *  * The getData method returns a copy of the whole section data.
   *    *
   *     * @return Filled byte array.
   *     * @throws NoDataAvailableException
   */
  public byte[] getData() throws NoDataAvailableException {
    // Every accessor except getFullStatus throws until fullStatus is true, and throws again after
    // setEmpty.
    if (!fullStatus) {
      throw new NoDataAvailableException();
    }
    // Returns a copy, so callers cannot change the stored section through the result.
    byte[] ret = new byte[data.length];
    System.arraycopy(data, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   *  * The getData method returns a copy of length bytes of the section data starting at the
   *   * specified offset.
   *    *
   *     * @param offset
   *     *            The byte within the section to be placed in buffer[0]. The first byte of the
   *     *            section is offset 1.
   *     * @param length
   *     *            The number of bytes requested
   *     * @return Filled byte array.
   *     * @throws NoDataAvailableException
   *     * @throws IndexOutOfBoundsException
   */
  public byte[] getData(int offset, int length) throws NoDataAvailableException,
      IndexOutOfBoundsException {
    // Converts the 1-based offset to an array index, so offset 1 reads data[0].
    offset -= 1;
    if (!fullStatus) {
      throw new NoDataAvailableException();
    }
    // Rejects an offset below 1 or a range that runs past the end. With 10 bytes, offset 9 and
    // length 2 copy data[8] and data[9]; offset 10 and length 2 throw.
    if (((offset < 0) | (offset > data.length))
        | ((offset + length) > data.length)) {
      throw new IndexOutOfBoundsException();
    }
    // A fresh array of exactly length bytes, so the caller owns it.
    byte[] ret = new byte[length];
    System.arraycopy(data, offset, ret, 0, ret.length);
    return ret;
  }

  /**
   *  * The getByteAt method returns a value of the element at the specified position in the list of
   *   * bytes in the section.
   *    *
   *     * @param index
   *     *            The index of the byte within the section to be retrieved. The first byte of the
   *     *            section is at position 1.
   *     * @return The byte located at the specified position in the section.
   *     * @throws NoDataAvailableException
   *     * @throws IndexOutOfBoundsException
   */
  public byte getByteAt(int index) throws NoDataAvailableException, IndexOutOfBoundsException {
    // 1-based, so index 1 returns data[0] and index 0 throws.
    index -= 1;
    if (!fullStatus) {
      throw new NoDataAvailableException();
    }
    if ((index < 0) | (index > data.length)) {
      throw new IndexOutOfBoundsException();
    }
    return data[index];
  }

  /**
   *  * The table_id method will allow the table_id value from this section to be retrieved.
   *    *
   *     * @return The value of the table_id field.
   *     * @throws NoDataAvailableException
   */
  public int table_id() throws NoDataAvailableException {
    if (!fullStatus) {
      throw new NoDataAvailableException();
    }
    return tableId;
  }

  /**
   *  * The section_syntax_indicator method will allow the section_syntax_indicator value from this
   *   * section to be retrieved.
   *    *
   *     * @return Returns the value of the section_syntax_indicator field.
   *     * @throws NoDataAvailableException
   */
  public boolean section_syntax_indicator() throws NoDataAvailableException {
    if (!fullStatus) {
      throw new NoDataAvailableException();
    }
    return sectionSyntaxIndicator;
  }

  /**
   *  * The private_indicator method will allow the private_indicator value from this section to be
   *   * retrieved.
   *    *
   *     * @return Returns the value of the private_indicator field.
   *     * @throws NoDataAvailableException
   */
  public boolean private_indicator() throws NoDataAvailableException {
    if (!fullStatus) {
      throw new NoDataAvailableException();
    }
    return privateIndicator;
  }

  /**
   *  * The section_length method will allow the section length from this section to be retrieved.
   *    This is the sum of the number of bytes in this section to follow, including CRC and the first
   *   * three header fields.
   *    *
   *     * @return The value of the section length minus the first three header fields.
   *     * @throws NoDataAvailableException
   */
  public int section_length() throws NoDataAvailableException {
    if (!fullStatus) {
      throw new NoDataAvailableException();
    }
    return sectionLength;
  }

  /**
   *  * The table_id_extension method will allow the table_id_extension value from this section to
   *   * be retrieved. The value of the table_id_extension field will be dependent on the contents of
   *   * the table being filtered.
   *    *
   *     * @return The value of the table_id_extension field.
   *     * @throws NoDataAvailableException
   */
  public int table_id_extension() throws NoDataAvailableException {
    if (!fullStatus) {
      throw new NoDataAvailableException();
    }
    return tableIdExtension;
  }

  /**
   *  * The version_number method will allow the version_number value from this section to be
   *   * retrieved.
   *    *
   *     * @return The value of the version_number field.
   *     * @throws NoDataAvailableException
   */
  public short version_number() throws NoDataAvailableException {
    if (!fullStatus) {
      throw new NoDataAvailableException();
    }
    return versionNumber;
  }

  /**
   *  * The current_next_indicator method will allow the current_next_indicator value from this
   *   * section to be retrieved.
   *    *
   *     * @return The value of the current_next_indicator field.
   *     * @throws NoDataAvailableException
   */
  public boolean current_next_indicator() throws NoDataAvailableException {
    if (!fullStatus) {
      throw new NoDataAvailableException();
    }
    return currentNextIndicator;
  }

  /**
   *  * The section_number method will allow the section number from this section to be retrieved.
   *    *
   *     * @return The value of the section number.
   *     * @throws NoDataAvailableException
   */
  public int section_number() throws NoDataAvailableException {
    if (!fullStatus) {
      throw new NoDataAvailableException();
    }
    return sectionNumber;
  }

  /**
   *  * The last_section_number method will allow the last section header value from this section to
   *   * be retrieved. A table may consist entirely of just one section. In this case the value shall
   *   * be 0.
   *    *
   *     * @return The value of the last section number field.
   *     * @throws NoDataAvailableException
   */
  public int last_section_number() throws NoDataAvailableException {
    if (!fullStatus) {
      throw new NoDataAvailableException();
    }
    return lastSectionNumber;
  }

  /**
   *  * The getFullStatus method will retrieve whether the data is valid in this object or not.
   *    *
   *     * @return true If the object is not overwritten false otherwise.
   *     */
  public boolean getFullStatus() {
      // Never throws. This is the one accessor that can be used before data arrives.
      return fullStatus;
  }

  /**
   *  * Marks the section data as no longer valid.
   */
  public void setEmpty() {
      // Leaves data and the header fields in place. Only the accessors stop returning them.
      fullStatus = false;
  }

  @Override
  public Object clone() {
    return null;
  }
}
