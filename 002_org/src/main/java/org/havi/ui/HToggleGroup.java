/*
 * Keeps a set of toggle buttons with one current, selected button, in step with HToggleButton: a
 * member switching on calls setCurrent, which switches the previous current off, and a member
 * switching off calls clearCurrent. With forced selection on, setForcedSelection, add and remove
 * select the first member whenever no button is current. The buttons Vector is locked while it is
 * walked or changed.
 */
package org.havi.ui;

import java.util.Vector;

/**
* enables to select just one <code>HToggleButton</code> between a chosen set
*/
public class HToggleGroup
{
    private HToggleButton current;
    private Vector buttons=new Vector();
    boolean forced;
    boolean enabled=true;
    
    public HToggleButton getCurrent(){
        return current;
    }
    public void setCurrent(HToggleButton current){
        // Non-members and the button already current are ignored. Switching the old current off
        // reaches clearCurrent, which nulls current, before the new one is stored; switching the
        // new one on then calls back into setCurrent with it already current, so nothing recurses.
        if(this.current!=current&&buttons.contains(current)){
            if(this.current!=null){
                this.current.setSwitchableState(false);
            }
            this.current=current;
            this.current.setSwitchableState(true);
        }
    }
    /**
     * Called by a member switched off: the group then has no current button.
     */
    void clearCurrent(HToggleButton butt){
        if(current==butt){
            current=null;
        }
    }
    public void setForcedSelection(boolean forced){
        if(this.forced!=forced){
            this.forced=forced;
            if(this.forced&&current==null){
                selectFirst();
            }
        }
    }
    public boolean getForcedSelection(){
        return forced;
    }
    public void setEnabled(boolean enabled){
        if(this.enabled!=enabled){
            this.enabled=enabled;
            synchronized(buttons){
                for(int i=0;i<buttons.size();i++){
                    ((HToggleButton)buttons.elementAt(i)).setEnabled(enabled);
                }
            }      
        }
    }
    public boolean isEnabled(){
        return enabled;    
    }
    protected void add(HToggleButton butt){
        synchronized(buttons){       
            if(butt!=null&&!buttons.contains(butt)){
                buttons.add(butt);
                // A new member takes the group's enabled state. A selected one becomes the current
                // button, which deselects the previous current.
                butt.setEnabled(enabled);
                if(butt.getSwitchableState()){
                    setCurrent(butt);
                }else if(forced&&current==null){
                    selectFirst();
                }
            }
        }
    }
    protected void remove(HToggleButton butt){
        synchronized(buttons){  
            // The removed button keeps its selected state; only the group's record of it is
            // dropped.
            buttons.remove(butt);
            if(current==butt){
                current=null;
                if(forced){
                    selectFirst();
                }
            }
        }
    
    }
    private void selectFirst(){
        synchronized(buttons){
            if(buttons.size()>0){
                // current is stored before the button is switched on, so the setCurrent callback
                // from that button finds it already current and returns.
                current=(HToggleButton)buttons.firstElement();
                current.setSwitchableState(true);
            }
        }
    }
}
