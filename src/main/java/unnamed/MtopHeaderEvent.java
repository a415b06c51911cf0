/*
 * Event carrying a response code and header map; seqNo stays null until assigned and toString then
 * prints it as null, while the map is stored by reference and printed with its own toString.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class MtopHeaderEvent extends BaseEvent {

    public String seqNo;
    public int code;
    public Map<String, List<String>> headers;

    public MtopHeaderEvent(int code, Map<String, List<String>> headers) {
        this.code = code;
        this.headers = headers;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append("MtopHeaderEvent [");
        builder.append("seqNo=").append(seqNo).append(", ");
        builder.append("code=").append(code).append(", ");
        builder.append("headers=").append(headers).append("]");
        return builder.toString();
    }
}
