/*
 * Data binding's top-level mapper, which merges in the app module's generated mapper when it is
 * constructed.
 */
package androidx.databinding;

/** The app's mapper, loaded by DataBindingUtil: the app module's mapper and all it depends on. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ralberel.variousbook.DataBinderMapperImpl());
    }
}
