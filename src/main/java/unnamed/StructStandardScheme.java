/*
 * Reads and writes ConnectRequest in Thrift's field-tagged standard form, where field 1 holds a
 * VersionedRequest struct. Write calls validate before emitting anything. Read calls validate
 * after every field, up to the stop marker, has been consumed.
 */
package unnamed;

import org.apache.thrift.scheme.StandardScheme;

public class StructStandardScheme extends StandardScheme<ConnectRequest> {

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot, ConnectRequest struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        // Unknown field ids are skipped by their wire type. So is field 1 when its type is not
        // STRUCT. This lets data carrying extra fields still decode.
        switch (schemeField.id) {
          case 1: // REQUEST
            if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
              struct.request = new VersionedRequest();
              struct.request.read(iprot);
              struct.setRequestSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      struct.validate();
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot, ConnectRequest struct) throws org.apache.thrift.TException {
      struct.validate();

      oprot.writeStructBegin(ConnectRequest.getStructDesc());
      // A null request writes no field at all, leaving only the stop marker, and read then leaves
      // request unset.
      if (struct.request != null) {
        oprot.writeFieldBegin(ConnectRequest.getRequestFieldDesc());
        struct.request.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }
