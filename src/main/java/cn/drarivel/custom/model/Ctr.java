/*
 * Plain data holder for one customization option: its labels, IDs and type, price, integer values
 * and the TextureInfo it hands to components.
 */
package cn.drarivel.custom.model;

import java.util.List;

// 按键加工的 配置状态文件
public class Ctr {
    public String Group;
    public String Name;
    public String OptName;
    public String OptIcon;
    public String Description;
    public int ID;
    public int CtrType;
    public int ItemID;
    public List<Integer> Value;
    public boolean ForItem;
    public int Price;
    public TextureInfo textureInfo = new TextureInfo();
}
