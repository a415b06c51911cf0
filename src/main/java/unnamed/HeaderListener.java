/*
 * Callback that receives a header event together with an extra object.
 */
package unnamed;

public interface HeaderListener extends ResponseHeaderCallback {
    
    void onHeader(MtopHeaderEvent headerEvent, Object obj);
    
}
