package org.havi.ui;

import java.awt.Image;

import org.havi.ui.event.HActionEvent;

/**
 * The HToggleButton class provides a two state button graphic component, either selected or
 * de-selected, based on <code>HGraphicButton</code>.
 * In any of its states the toggle button can have a graphic background insert specified by the
 * Component <code>setBackgroundImage</code> method. When the button state changes this button
 * generates an <code>HActionEvent</code> (If it is enabled in the interaction state). An
 * associated <code>HToggleGroup</code> manages the mutual exclusivity of its current
 * <code>HToggleButton</code> in the group.
 */
public class HToggleButton extends HGraphicButton implements HSwitchable
{
    private static final long serialVersionUID = -7744143678594000087L;

    /**
     * initialValue supplies the HGraphicLook that getDefaultLook returns until setDefaultLook
     * replaces it.
     */
    private static XletLocalLook defLook=new XletLocalLook(){
        protected Object initialValue(){
            return new HGraphicLook();
        }
    };
    HSound unactionSound;
    HToggleGroup group;
    HLook getInitialLook(){
        return getDefaultLook();
    }
      /**
     * Constructs a <code>HToggleButton</code> without any initial image background.
     */
    public HToggleButton(){
    }
    /**
     * Constructs a HToggleButton given the initial default background image
     * insert and size.
     * @param image The initial default background image insert
     * @param x The x coordinate for the toggle button insert position
     * @param y The y coordinate for the toggle button insert position
     * @param width The width for the toggle button insert size, 0 uses the width of <code>image</code>
     * @param height The height for the toggle button insert size, 0 uses the height of <code>image</code>
     */
    public HToggleButton(Image image,int x, int y,int width,int height){
        super(image,x,y,width,height);
    }
    /**
     * Constructs a HToggleButton given the initial default background image.
     * @param image The initial default background image
     */
    public HToggleButton(Image image){
        super(image);
    }
    /**
     * Constructs a HToggleButton given the initial default background image,
     * size and selected state.
     * @param image The initial default background image insert
     * @param x The x co-ordinate for the toggle button insert position
     * @param y The y co-ordinate for the toggle button insert position
     * @param width The width for the toggle button insert size, 0 uses the width of <code>image</code>
     * @param height The height for the toggle button insert size, 0 uses the height of <code>image</code>
     * @param selected The initial selected state
     */
    public HToggleButton(Image image,int x, int y,int width,int height,boolean selected){
        super(image,x,y,width,height);
        // Selecting here only sets the actioned bit, because no group is attached yet.
        setSwitchableState(selected);
    }
    /**
     * As above, then joins the group (if any), which makes a selected button its current one.
     */
    public HToggleButton(Image image,int x, int y,int width,int height,boolean selected,HToggleGroup group){
        this(image,x,y,width,height,selected);
        if(group!=null){
            setToggleGroup(group);
        }
    }
    /**
     * Constructs a HToggleButton given the initial background images,
     * size and selected state.
     * @param imageNormal The default background insert image
     * @param imageFocus The focused background insert image
     * @param imageSelected The selected background insert image
     * @param imageDisabled The disabled background insert image
     * @param x the x position of the origin of the insert image to be displayed
     * @param y the y position of the origin of the insert image to be displayed
     * @param width The width for the toggle button insert size, 0 uses the width of <code>image</code>
     * @param height The height for the toggle button insert size, 0 uses the height of <code>image</code>
     * @param selected The initial selected state of the toggle button
     */
    public HToggleButton(Image imageNormal,Image imageFocus,
        Image imageSelected, Image imageDisabled,int x, int y,int width,int height,boolean selected){
        this(imageNormal,imageFocus,imageSelected,imageDisabled,x,y,width,height,selected,null);
    }
    /**
     * Constructs a <code>HToggleButton</code> with the insert being the resource specified by
     * the <code>imageNormal</code> argument. The button is added to the given
     * <code>HToggleGroup</code>, if any.
     * @param imageNormal The normal graphic insert
     * @param selected The initial selected state
     * @param group The <code>HToggleGroup</code> to which this <code>HToggleButton</code> instance belongs
     */
    public HToggleButton(Image imageNormal, boolean selected, HToggleGroup group){
        this(imageNormal,0,0,0,0,selected,group);
    }

    /**
     * Constructs a <code>HToggleButton</code> with the inserts being specified by the set of
     * images that represent the various rendering resources and provided the ability
     * to set the the initial state of the button.
     * @param imageNormal The normal graphic insert
     * @param imageFocus The focus graphic insert
     * @param imageSelected The selected graphic insert
     * @param imageDisabled The disabled graphic insert
     * @param selected The initial selected state
     * @param group The <code>HToggleGroup</code> to which this <code>HToggleButton</code> instance belongs
     */
    public HToggleButton(Image imageNormal,
    Image imageFocus,Image imageSelected,Image imageDisabled,boolean selected,HToggleGroup group){
        this(imageNormal,imageFocus,imageSelected,imageDisabled,0,0,0,0,selected,group);
    }
    /**
     * Constructs a HToggleButton given the initial background images,
     * size and selected state.
     * @param imageNormal The default background insert image
     * @param imageFocus  The focused background insert image
     * @param imageSelected The selected background insert image
     * @param imageDisabled The disabled background insert image
     * @param x The X position of the origin of the insert image to be displayed
     * @param y The Y position of the origin of the insert image to be displayed
     * @param width The width for the toggle button insert size, 0 uses the width of <code>image</code>
     * @param height The height for the toggle button insert size, 0 uses the height of <code>image</code>
     * @param selected The initial selected state of the toggle button
     * @param group The <code>HToggleGroup</code> to which this button instance belongs
     */
    public HToggleButton(Image imageNormal,Image imageFocus,Image imageSelected,
    Image imageDisabled,int x, int y,int width,int height,boolean selected,HToggleGroup group){
        super(imageNormal,imageFocus,imageSelected,x,y,width,height);
        // The actioned-and-focused states, enabled or disabled, show imageSelected.
        if(imageSelected!=null){
            setGraphicContent(imageSelected,ACTIONED_FOCUSED_STATE);
            setGraphicContent(imageSelected,DISABLED_ACTIONED_FOCUSED_STATE);
        }
        if(imageDisabled!=null){
            setGraphicContent(imageDisabled,ACTIONED_STATE);
            setGraphicContent(imageDisabled,DISABLED_ACTIONED_STATE);
        }
        // The state is set before the group is attached, so setInteractionState does not call
        // setCurrent. add() then makes a selected button the group's current one, or, if the
        // group forces selection and has no current button, selects its first button.
        setSwitchableState(selected);
        if(group!=null){
            // The field must be assigned before group.add. selectFirst may switch this button on,
            // and setInteractionState then calls setCurrent, which returns early because current
            // already refers to it.
            this.group=group;
            group.add(this);
        }
    }
    /**
     * Set the default <code>HGraphicLook</code> object to be shared by all
     * <code>HToggleButton</code> instances that do not have a custom look.
     * @param look The new default <code>HGraphicLook</code>
     */
    public static void setDefaultLook(HGraphicLook look){
        defLook.set(look);
    }
    /**
     * Retrieves the default <code>HGraphicLook</code> object.
     * @return The current default <code>HGraphicLook</code> for <code>HToggleButton</code> component
     */
    public static HGraphicLook getDefaultLook(){
        return (HGraphicLook)defLook.get();
    }
    /**
     * Add this to the specified <code>HToggleGroup</code> instance.
     * @param group The <code>HToggleGroup</code> to which this <code>HToggleButton</code> instance is added
     * @throws java.lang.NullPointerException if a null is passed for group, <code>removeToggleGroup</code> should be used to remove group
     */
    public void setToggleGroup(HToggleGroup group){
        // Null is rejected; removeToggleGroup is the way to detach.
        if(group==null){
            throw new NullPointerException("group is null, call removeGroup to remove group");
        }
        // Setting the same group again does nothing.
        if(this.group==group){
            return;
        }
        // The old group is left first, so the button never belongs to two groups. Leaving can move
        // that group's forced selection onto its first remaining button.
        if(this.group!=null){
            this.group.remove(this);
        }
        this.group=group;
        this.group.add(this);
    }
   /**
     * @return The <code>HToggleGroup</code> instance associated with this
     */
    public HToggleGroup getToggleGroup(){
        return group;
    }
    /**
     * Remove the current <code>HToggleGroup</code> instance
     */
    public void removeToggleGroup(){
        if(group!=null){
            group.remove(this);
            group=null;
        }
    }
    protected void setInteractionState(int state){
        int old=getInteractionState();
        super.setInteractionState(state);
        if(group!=null){
            // The transition from unselected to selected informs the group, which then deselects
            // its previous current. group.setCurrent switches this button on again, but the bit is
            // already set, so the call does not recurse. Clearing the bit of the current button
            // leaves the group without a current one.
            if((state&ACTIONED_STATE_BIT)!=0&&(old&ACTIONED_STATE_BIT)==0){
                group.setCurrent(this);
            }else if((state&ACTIONED_STATE_BIT)==0&&(old&ACTIONED_STATE_BIT)!=0){
                group.clearCurrent(this);
            }
        }
    }
    /**
     *@return the current switchable state of the HToggleButton
     */
    public boolean getSwitchableState(){
        // Selected means ACTIONED_STATE_BIT is set in the interaction state.
        return (getInteractionState()&ACTIONED_STATE_BIT)!=0;
    }
    
    public void setSwitchableState(boolean state){
        // Only the actioned bit changes; focus and disabled bits are preserved.
        int is=getInteractionState();
        if(state){
            setInteractionState(is|ACTIONED_STATE_BIT);
        }else setInteractionState(is&~ACTIONED_STATE_BIT);
    }
    /**
     *Sets the sound played when the button is switched off,
     *disposing the previous one.
     *@param snd HSound instance
     */
    public void setUnsetActionSound(HSound snd){
        if(unactionSound!=null){
            unactionSound.dispose();
        }
        unactionSound=snd;
    }
    /**
     *@return The associated sound
     */
    public HSound getUnsetActionSound(){
        return unactionSound;
    }
    /**
     * Toggles the switchable state, unless the group forces a selection,
     * and notifies the action listener.
     *@param ev the event instance
     */
    public void processHActionEvent(HActionEvent ev){
        // Disabled buttons ignore action events entirely.
        if(isEnabled()){
            if(!getSwitchableState()){
                // Selecting goes through setSwitchableState so that an attached group deselects
                // its previous current.
                setSwitchableState(true);
                if(actionSound!=null){
                    actionSound.play();
                }
                if(actionListener!=null){
                    // Both switching on and switching off fire ACTION_PERFORMED with the same
                    // command. Listeners must read getSwitchableState to learn the direction.
                    actionListener.actionPerformed(new HActionEvent(this,HActionEvent.ACTION_PERFORMED,actionCommand));
                }
            }else if(group==null||!group.getForcedSelection()){
                    setSwitchableState(false);
                    if(unactionSound!=null){
                        unactionSound.play();
                    }
                    if(actionListener!=null){
                        actionListener.actionPerformed(new HActionEvent(this,HActionEvent.ACTION_PERFORMED,actionCommand));
                    }
                }
            
        }
    }
}
