/*
 * Configuration for one product model. It holds mesh file paths with their texture sizes, the
 * key-rule size and the switch height ratio. Per-component mesh and position data sit in
 * LinkedHashMaps that keep insertion order.
 */
package cn.drarivel.custom.model;

import java.util.LinkedHashMap;
import java.util.List;

public class ProductConfig {
    public int type;
    public String path;
    public String itemUvPath;
    public String fontImageUrl;
    public String component;
    public MeshesFile meshesSwitchFile;
    public boolean isSurvey;
    public double keyRuleSize;

    public int switchHeightToCap; // 开关高度到键帽的比例

    public LinkedHashMap<String, MeshesFile> meshesFile;
    public LinkedHashMap<Integer, EasyComponent> easyComponents;

    /**
     * Width and height as doubles; Component keeps one of these in textureSize.
     */
    public static class TextureSize {
        public double w;
        public double h;
    }

    public static class MeshesFile {
        public String path;
        public TextureSize textureSize;
    }

    // 按键配置
    public static class EasyComponent {
        public String mesh_file;
        public List<Integer> font_img;
        public int group;
        public int type;
        public List<Float> position;
    }
}
