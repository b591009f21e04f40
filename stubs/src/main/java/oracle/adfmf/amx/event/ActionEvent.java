// Stand-in for the app framework's oracle.adfmf.amx.event.ActionEvent: the event a page's
// command component hands to its bound action listener.
package oracle.adfmf.amx.event;

public class ActionEvent {
    public ActionEvent() {
    }
}
