/*
 * Public-field holder of address fields, remark and CtrIDs; only DesignCode is set by the
 * constructor, and the rest start null.
 */
package cn.drarivel.custom.model.data;

import java.util.List;

public class MakeOrderData {
    public String AddrAddr;
    public String AddrName;
    public String AddrPhone;
    public String DesignCode;
    public String Remark;
    public List<Integer> CtrIDs;

    public MakeOrderData(String designCode) {
        DesignCode = designCode;
    }
}
