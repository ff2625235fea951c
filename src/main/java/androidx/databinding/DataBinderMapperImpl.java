package androidx.databinding;

/**
 * The app's mapper, loaded by name by DataBindingUtil: the base library's layouts (the app
 * module's mapper joins it once all of its binding classes compile).
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solveria.fskbaselibrary.DataBinderMapperImpl());
    }
}
