package org.davic.mpeg.sections;

import cn.com.rolltech.util.LinkedList;

import org.davic.mpeg.NotAuthorizedException;
import org.davic.mpeg.TransportStream;
import org.davic.mpeg.TuningException;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.davic.resources.ResourceServer;
import org.davic.resources.ResourceStatusListener;

/**
 *  * The SectionFilterGroup acts as a container for section filters and their associated resources
 *   * and also provides access to the subclass of SectionFilter objects and is attached to and
 *   * detached from a transport stream. It represents a unit of allocable section filter resources.
 *    */
public class SectionFilterGroup implements ResourceProxy, ResourceServer {
  /**
   *  * Creates a section filter group for the given number of filters.
   */
  public SectionFilterGroup(int filterCount) {
      // A negative count throws. Zero is accepted.
      if (filterCount < 0) {          
          throw new IllegalArgumentException();          
      }
      // Only recorded. No filters are created from it here.
      this.filterCount = filterCount;
      this.filters     = new LinkedList();         
      this.listeners   = new LinkedList();                                
  }
  
  /** Creates a section filter group for the given number of filters and priority.
  */
  public SectionFilterGroup(int filterCount, boolean highPriority) {   
      // Same check as the one-argument constructor: negative throws, zero is accepted.
      if (filterCount < 0) {          
          throw new IllegalArgumentException();          
      }
      this.filterCount= filterCount;
      // The one-argument constructor leaves this false.
      this.highPriority = highPriority;
      this.filters     = new LinkedList();
      this.listeners   = new LinkedList();
  }
  
  /** The filters.
  */
  LinkedList filters;
  
  /** The listeners.
  */
  LinkedList listeners;
  
  /** Current transport stream.
  */
  TransportStream source;
  
  /** Resource client.
  */
  ResourceClient resourceClient;
  
  /** Application data.
  */
  Object appData;
  
  /** Whether object is connected or disconnected from its source.
  */
  boolean connected;
  
  /** The number of filters allocated.
  */
  int filterCount;
  
  /** The priority flag.
  */
  boolean highPriority;
  
  /** {@inheritDoc}
  */
  public void addResourceStatusEventListener(ResourceStatusListener listener) {
      listeners.add( listener );
  }
  
  /** The newSimpleSectionFilter method does not allocate a section filter in this
      implementation.
  *   @return Always null.
  */
  public SimpleSectionFilter newSimpleSectionFilter()
  {
      return (null);
  }
  
  /** The newSimpleSectionFilter method does not allocate a section filter in this
      implementation.
  *   @param  sectionBufferSize   
          The size of the section buffer that has to be attached to 
          the filter.
  *   @return Always null.
  */  
  public SimpleSectionFilter newSimpleSectionFilter(int sectionBufferSize)
  {
      return (null);
  }

  /** {@inheritDoc}
  */
  public void removeResourceStatusEventListener(ResourceStatusListener listener) {
      listeners.remove( listener );
  }
  
  /** The newRingSectionFilter method does not allocate a section filter in this
      implementation.
  *   @param noOfElements 
              The number of elements to allocate for the ring buffer
  *   @return Always null.
  */
  public RingSectionFilter newRingSectionFilter(int noOfElements)
  {
      return (null);
  }
  
  /** The newRingSectionFilter method does not allocate a section filter in this
      implementation.
  *   @param noOfElements 
              The number of elements to allocate for the ring buffer
  *   @param  maxSectionSize  
              The size of the each section buffer within the ring buffer.
  *   @return Always null.
  */
  public RingSectionFilter newRingSectionFilter(int noOfElements, int maxSectionSize)
  {
      return (null);
  }

  /** The newTableSectionFilter method does not allocate a section filter in this
      implementation.
  *   @return Always null.
  */
  public TableSectionFilter newTableSectionFilter()
  {
      return (null);
  }
  
  /** The newTableSectionFilter method does not allocate a section filter in this
      implementation.
  *   @param noOfElements 
             The number of elements to allocate for the section cache
  *   @return Always null.
  */
  public TableSectionFilter newTableSectionFilter( int noOfElements )
  {
      return (null);
  }
  
  /**
        * The attach method detaches the section filter group from any previous
        source and binds it to the transport stream provided.
        *
        * @param source The transport stream to be bound to the section filter group.
        * @param resourceClient The client that provides section filter group 
             resources to the enclosing resource proxy object.
        * @param appData Application data to be associated with the bind
        * @throws FilterResourceException Thrown if no unused section filter group 
             resources are available.
        * @throws InvalidSourceException Thrown if the source cannot be handled by
             the section filter proxy object.
        * @throws TuningException Thrown if some error has occurred while tuning.
        * @throws NotAuthorizedException Application is not permitted to bind to 
             the source.
     */
    public void attach(TransportStream source, ResourceClient resourceClient, Object appData) 
            throws FilterResourceException, InvalidSourceException, TuningException, NotAuthorizedException 
    {
        // Detaches first, so an overriding detach runs before the group is rebound. The old fields
        // are then overwritten.
        detach();
        // Stored as given. A null source makes getSource return null even while connected.
        this.source         = source;
        this.resourceClient = resourceClient;
        this.appData             = appData;
        // From here on, getClient and getSource return the values just stored.
        this.connected      = true;                
    }              
    
 /** The detach method marks the section filter group as no longer bound to its
            source.
    */
    public void detach()
    {
        // Leaves source, resourceClient and appData in place. getClient and getSource hide them
        // while disconnected.
        connected = false;
    }
    
    /** The getClient returns the ResourceClient that currently owns this resource.
    *   If no resource is currently allocated to this resource proxy, null is 
        returned.
    *   @return The ResourceClient that currently owns this resource or null if 
            there is currently no allocated resource.
    */
    public ResourceClient getClient()
    {
        // The last client stays stored after detach, but it is returned only while connected.
        if (connected)
        {
            return resourceClient;
        }
        return null;        
    }
    
 /** The getSource returns the TransportStream this group is attached to.
    *   If the group is not connected, null is returned.
    *   @return The TransportStream this group is attached to or null if 
            it is not connected.
    */
    public TransportStream getSource()
    {
        // The last source stays stored after detach, but it is returned only while connected.
        if (connected)
        {
            return source;
        }
        return null;          
    }
}
