/*
 * Builds a binary-protocol Thrift client over the manager's socket and stores it in the manager.
 * It then posts message 0 to the manager's handler.
 */
package unnamed;

import android.os.Message;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TSocket;

public class ConnectRunnable implements Runnable {
    public final ConnectManager manager;

    public ConnectRunnable(ConnectManager manager) {
      this.manager = manager;
    }

    public void run() {
      try {
        TSocket socket = ConnectManager.getSocket(manager);
        TBinaryProtocol protocol = new TBinaryProtocol(socket);
        ConnectManager.setClient(manager, new ConnectServiceClient(protocol));
      } catch (Throwable e) {

      }

      // This line is reached even when the setup above threw, so the handler gets message 0
      // without knowing whether a client was set.
      Message message = ConnectManager.getHandler(manager).obtainMessage(0);
      ConnectManager.getHandler(manager).sendMessage(message);
    }
  }
