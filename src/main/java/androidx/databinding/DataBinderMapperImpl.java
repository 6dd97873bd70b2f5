package androidx.databinding;

/** DataBindingUtil instantiates this class by name; the data-binding compiler generates it in the app. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zalriren.beatly.DataBinderMapperImpl());
    }
}
