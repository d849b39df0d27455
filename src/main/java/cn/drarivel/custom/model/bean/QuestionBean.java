package cn.drarivel.custom.model.bean;

import java.util.List;

/**
 * List of questions: Key is the question, Value the answer.
 */
public class QuestionBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String Key;
        public String Value;
        /**
         * Not sent by the server; the question list keeps its open state here.
         */
        public boolean isOpen;
    }
}
