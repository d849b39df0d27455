package cn.drarivel.custom.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Tab with a title only; icon ids are 0.
 */
public class TitleTabEntity implements CustomTabEntity {

    private String title;

    public TitleTabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
