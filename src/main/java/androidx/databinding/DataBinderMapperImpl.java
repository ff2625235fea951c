package androidx.databinding;

/**
 * The root mapper DataBindingUtil loads by name: the app's mapper, which brings in the base
 * library's and the adapters' through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solveria.fskstaff.DataBinderMapperImpl());
    }
}
