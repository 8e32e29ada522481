package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: this app's layouts, then those of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dramebex.mnjdigital.DataBinderMapperImpl());
    }
}
