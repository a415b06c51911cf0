/*
 * Thrift field identifier with one field, result, numbered 1; byName maps each field name to its
 * constant and is filled by the static block when the class loads, so lookups by name and by id
 * both reach RESULT.
 */
package unnamed;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum ResultField implements TFieldIdEnum {
    RESULT((short) 1, "result");

    public static final Map byName = new HashMap();
    public final short thriftId;
    public final String fieldName;

    ResultField(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
    }

    /**
     * Returns RESULT only for id 1 and null for any other id, such as 0 or 2.
     */
    public static ResultField findByThriftId(int fieldId) {
        if(fieldId == 1) {
            return RESULT;
        }
        return null;
    }

    @Override
    public short getThriftFieldId() {
        return thriftId;
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }

    static {
        for(ResultField type : EnumSet.allOf(ResultField.class)) {
            byName.put(type.getFieldName(), type);
        }
    }
}
