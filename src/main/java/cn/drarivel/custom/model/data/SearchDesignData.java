/*
 * Wraps one search word string, set only through the constructor.
 */
package cn.drarivel.custom.model.data;

public class SearchDesignData {
    public String Word;

    public SearchDesignData(String word) {
        Word = word;
    }
}
