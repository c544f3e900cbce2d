// Stand-in for the indexable list library (not served): an entry that names the text its index
// title comes from.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    /**
     * Only the getter is here; the library's interface also has setFieldIndexBy and
     * setFieldPinyinIndexBy.
     */
    String getFieldIndexBy();
}
