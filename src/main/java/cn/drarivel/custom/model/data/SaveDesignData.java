/*
 * Public-field holder of an item ID, capture string, default CtrIDs, privacy flag and details
 * string, filled by the five-argument constructor or left at defaults by the empty one.
 */
package cn.drarivel.custom.model.data;

import java.util.ArrayList;
import java.util.List;

public class SaveDesignData {

    public int ItemID;
    public String Capture;
    public List<Integer> DefaultCtrIDs;
    public boolean Private;
    public String DetailsStr;
    /**
     * Created under both constructors, so adding attachments needs no null check.
     */
    public List<String> Attachments = new ArrayList<>();

    public SaveDesignData(int itemID, String capture, List<Integer> defaultCtrIDs, boolean aPrivate, String detailsStr) {
        ItemID = itemID;
        Capture = capture;
        DefaultCtrIDs = defaultCtrIDs;
        Private = aPrivate;
        DetailsStr = detailsStr;
    }

    public SaveDesignData() {
    }
}
