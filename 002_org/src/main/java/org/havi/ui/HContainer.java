package org.havi.ui;

import java.awt.Component;
import java.awt.Container;

import org.dvb.ui.TestOpacity;

/********************************************************************
 * [FUNCTION INFORMATION]
 * This class is the base class for container components.
 * <p>
********************************************************************/
public class HContainer extends Container implements HMatteLayer, HComponentOrdering, TestOpacity
{
	/**
	 * Fixed serialization id for this class.
	 */
	private static final long serialVersionUID = 833258118979050467L;

  HMatte matte;
  /**
   * Only stored and reported here; false until group() is called.
   */
  boolean grouped;
  /**
   * All z-order operations go through this helper, created in the constructor.
   */
  ComponentOrderingHelper orderingHelper;



  /********************************************************************
   * [FUNCTION INFORMATION]
   * Constructs an HContainer whose preferred size is 0x0 pixels.
   * <p>
   ********************************************************************/
  public HContainer() { this(0, 0, 0, 0); }



  /********************************************************************
   * [FUNCTION INFORMATION]
   * Constructs an HContainer with the designated size and position.
   * <p>
   * @param x X position of the container.
   * @param y Y position of the container.
   * @param width The container width.
   * @param height The container height.
   ********************************************************************/
  public HContainer(int x, int y, int width, int height)
  {
	// Null layout keeps children at the bounds callers give them. A layout manager would
	// reposition them and undo explicit z-order placement.
	setLayout(null);
	setBounds(x, y, width, height);
	// Created after setBounds; every ordering method below depends on it.
	orderingHelper = new ComponentOrderingHelper(this);
  }



  /***********************************************************************
   * [USAGE INFORMATION]
   * This method sets the HMatte object to be used when rendering this
   * container. Setting the HMatte to null removes the effect of a previous
   * matte.
   * <p>Note: The current version of HAVi does not allow subclassing of
   * existing HMatte objects; thus any HMatte object passed to this method
   * must either be derived from the HFlatMatte, HImageMatte,
   * HFlatEffectMatte or HImageEffectMatte base classes.
   *
   * @param material The matte object to be used.
   * @exception HMatteException
	*     Thrown if the material is not supported or when the current
	*     matte is animated.
   ***********************************************************************/
  public void setMatte(HMatte material) throws HMatteException
  {
	// Accepts null, which clears the matte, or one of the four matte families; anything else
	// throws.
	if (material != null && !(material instanceof HFlatMatte) && !(material instanceof HImageMatte))
	{
		if (!(material instanceof HFlatEffectMatte) && !(material instanceof HImageEffectMatte))
			throw new HMatteException("HMatte " + material + " is not supported");
	}
	// Replacing an animated effect matte, even with null, throws and leaves the current matte in
	// place.
	if (matte != null)
	{
		if (matte instanceof HFlatEffectMatte && ((HFlatEffectMatte)matte).isAnimated())
			throw new HMatteException("HMatte already running");
		if (matte instanceof HImageEffectMatte && ((HImageEffectMatte)matte).isAnimated())
			throw new HMatteException("HMatte already running");
	}
	matte = material;
  }



  /********************************************************************
   * [USAGE INFORMATION]
   * This method retrieves the HMatte object being used when rendering
   * this container.
   * <p>
   * @return An HMatte object or null.
   ********************************************************************/
  public HMatte getMatte() { return matte; }



  /********************************************************************
   * [USAGE INFORMATION]
   * This method sets the grouped attribute of this container.
   * <p>
   ********************************************************************/
  public void group() { grouped = true; }



  /********************************************************************
   * [USAGE INFORMATION]
   * This method clears the grouped attribute of this container.
   * <p>
   ********************************************************************/
  public void ungroup() { grouped = false; }



  /********************************************************************
   * [USAGE INFORMATION]
   * This method is used to determine if the container is grouped or not.
   * <p>Note: This "grouping" is different from that defined in the java.awt 
   *  Container class. This indicates whether all components within this
   * container should always have the same focus state. This does not involve
   * any type of content grouping. This is only meaningful for navigation input.
   *
   * @return true if focus grouped or false if individually focused.
   ********************************************************************/
  public boolean isGrouped() { return grouped; }



  /********************************************************************
   * [USAGE INFORMATION]
   * Reports that this container is not double buffered.
   * <p>
   ********************************************************************/
  public boolean isDoubleBuffered() { return false; }



  /********************************************************************
   * [USAGE INFORMATION]
   * Reports that this container is not opaque.
   * <p>
   ********************************************************************/
  public boolean isOpaque() { return false; }



  /********************************************************************
   * [USAGE INFORMATION]
   * Adds the specified component to this container at the position
   * immediately before the specified component in the container's z-order.  
   * If the component parameter is actually being added to a different container, 
   * this will have the same effect as calling remove on that container. 
   * If the component parameter is already within this container, this
   * just moves the component in the z-order.
   * <p>Note: If the component is a container, it is moved together with
   * its contained components.
   *
   * @param component The component to add.
   * @param before The component above which component will be added, 
   * or null if component will be added at the bottom of the z-order.
   * @return The component added.
   ********************************************************************/
  public Component addBefore(java.awt.Component component, java.awt.Component before)
  {
	// Delegates to the helper; a null before puts the component at the bottom of the z-order.
	return (orderingHelper.addBefore(component, before));
  }



  /********************************************************************
   * [USAGE INFORMATION]
   * Adds the specified component to this container at the position
   * immediately after the specified component in the container's z-order.  
   * If the component parameter is actually being added to a different container, 
   * this will have the same effect as calling remove on that container. 
   * If the component parameter is already within this container, this
   * just moves the component in the z-order.
   * <p>Note: If the component is a container, it is moved together with
   * its contained components.
   *
   * @param component The component to add.
   * @param after The component below which component will be added, 
   * or null if component will be added at the top of the z-order.
   * @return The component added.
   ********************************************************************/
  public Component addAfter(java.awt.Component component, java.awt.Component after)
  {
	// Delegates to the helper; a null after puts the component at the top of the z-order.
	return (orderingHelper.addAfter(component, after));
  }



  /********************************************************************
   * [USAGE INFORMATION]
   * Move the specified component up to the top of the z-order.
   * <p>
   *
   * @param component The component to move.
   * @return true if the operation was performed
   ********************************************************************/
  public boolean popToFront(java.awt.Component component)
  {
	// The helper's result reports whether anything moved.
	return (orderingHelper.popToFront(component));
  }



  /********************************************************************
   * [USAGE INFORMATION]
   * Move the specified component down to the bottom of the z-order.
   * <p>
   *
   * @param component The component to move.
   * @return true if the operation was performed
   ********************************************************************/
  public boolean pushToBack(java.awt.Component component)
  {
	// The helper's result reports whether anything moved.
	return (orderingHelper.pushToBack(component));
  }



  /********************************************************************
   * [USAGE INFORMATION]
   * Move the specified component up in the z-order.
   * <p> Note: if the component is a container, it is moved together with
   * its contained components.
   * <p>
   *
   * @param component The component to move.
   * @return true if the operation was performed
   ********************************************************************/
  public boolean pop(java.awt.Component component)
  {
	// Moves one step up; the helper decides what happens at the top.
	return (orderingHelper.pop(component));
  }



  /********************************************************************
   * [USAGE INFORMATION]
   * Move the specified component down in the z-order.
   * <p>Note: if the component is a container, it is moved together with
   * its contained components.
   *
   * @param component The component to move.
   * @return true if the operation was performed
   ********************************************************************/
  public boolean push(java.awt.Component component)
  {
	// Moves one step down; the helper decides what happens at the bottom.
	return (orderingHelper.push(component));
  }



  /********************************************************************
   * [USAGE INFORMATION]
   * Move the specified component in the z-order immediately in front of the specified
   * "otherComponent".  This is equivalent to an "addBefore" call, but has the advantage
   * of not requiring that the component to move be passed as a parameter. Also in this case
   * "component" must be a member of this container.
   * <p>Note: if the component is a container, it is moved together with 
   * its contained components.
   *
   * @param component The component to move.
   * @param otherComponent The component that will be rendered below the moved component (or null
   * to put the moved component at the bottom of the z-order).
   * @return true if the operation was performed
   ********************************************************************/
  public boolean popInFrontOf(java.awt.Component component, java.awt.Component otherComponent)
  {
	// Unlike addBefore, component must already belong to this container.
	return (orderingHelper.popInFrontOf(component, otherComponent));
  }



  /********************************************************************
   * [USAGE INFORMATION]
   * Move the specified component in the z-order immediately behind the specified
   * "otherComponent".  This is equivalent to an "addAfter" call, but has the advantage
   * of not requiring that the component to move be passed as a parameter. Also in this case
   * "component" must be a member of this container.
   * <p>Note: if the component is a container, it is moved together with 
   * its contained components.
   *
   * @param component The component to move.
   * @param otherComponent The component behind which the component is moved.
   * @return true if the operation was performed
   ********************************************************************/
  public boolean pushBehind(java.awt.Component component, java.awt.Component otherComponent)
  {
	// Unlike addAfter, component must already belong to this container.
	return (orderingHelper.pushBehind(component, otherComponent));
  }

}
