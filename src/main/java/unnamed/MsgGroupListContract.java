package unnamed;

import com.fenmera.cpc.main.msgcenter.model.MsgGroupItem;

import java.util.List;

/**
 * The message center's presenter as its screen reads it: the groups, and whether the last answer
 * said the login is no longer valid.
 */
public interface MsgGroupListContract {
    List<MsgGroupItem> getItems();

    boolean isAuthFail();
}
