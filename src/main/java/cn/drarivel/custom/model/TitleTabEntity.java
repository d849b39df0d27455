package cn.drarivel.custom.model;

/**
 * Tab with a title only; icon ids are 0, as in NoneTabEntity.
 */
public class TitleTabEntity extends NoneTabEntity {

    private String title;

    public TitleTabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
