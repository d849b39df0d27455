/*
 * Tab entity for the flyco tab layout that supplies an empty title and 0 for both icons.
 */
package cn.drarivel.custom.model;

import com.flyco.tablayout.listener.CustomTabEntity;

public class NoneTabEntity implements CustomTabEntity {

    @Override
    public String getTabTitle() {
        return "";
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
