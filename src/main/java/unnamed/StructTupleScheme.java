/*
 * Serializes WrapperStruct in Thrift's tuple format. A one-bit set records whether payload is
 * present, and the payload follows only when that bit is on. read mirrors this, creating a new
 * PayloadStruct and marking it as set.
 */
package unnamed;

import java.util.BitSet;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

public class StructTupleScheme extends TupleScheme<WrapperStruct> {

    @Override
    public void write(TProtocol prot, WrapperStruct struct) throws TException {
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
        if (struct.isSetPayload()) {
            optionals.set(0);
        }
        // The width of one bit must match readBitSet(1) in read, or the stream goes out of step.
        oprot.writeBitSet(optionals, 1);
        if (struct.isSetPayload()) {
            struct.payload.write(oprot);
        }
    }

    @Override
    public void read(TProtocol prot, WrapperStruct struct) throws TException {
        TTupleProtocol iprot = (TTupleProtocol) prot;
        BitSet incoming = iprot.readBitSet(1);
        if (incoming.get(0)) {
            struct.payload = new PayloadStruct();
            struct.payload.read(iprot);
            struct.setPayloadIsSet(true);
        }
    }
}
