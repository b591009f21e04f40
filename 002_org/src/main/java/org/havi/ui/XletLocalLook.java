package org.havi.ui;

/**
 * Holds a look value, initialized from initialValue()
 */
class XletLocalLook
{
    private Object defLook;
    
    public XletLocalLook()
    {
        // initialValue() runs inside the constructor, before subclass field initializers have run.
        defLook = initialValue();
    }
    
    /**
     * Returns the initial look value
     */
    protected Object initialValue()
    {
        return null;
    }
    
    /**
     * Returns the stored look
     */
    public Object get()
    {
        return defLook;
    }
    
    /**
     * Sets a new look
     */
    public void set(Object look)
    {
        defLook=look;
    }

}
