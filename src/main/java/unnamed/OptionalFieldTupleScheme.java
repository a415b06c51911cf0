/*
 * Serializes ConnectArgs in Thrift's tuple form. A one-bit presence mask comes before the optional
 * connection data, and read uses that same bit to decide whether to decode it.
 */
package unnamed;

import java.util.BitSet;

import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

public class OptionalFieldTupleScheme extends TupleScheme<ConnectArgs> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, ConnectArgs struct) throws org.apache.thrift.TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetConnectionData()) {
        optionals.set(0);
      }
      // The width 1 must match readBitSet(1) in read, or the reader misaligns on the bytes that
      // follow.
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetConnectionData()) {
        struct.connectionData.write(oprot);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, ConnectArgs struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.connectionData = new ConnectionData();
        struct.connectionData.read(iprot);
        struct.setConnectionDataSet(true);
      }
    }
  }
