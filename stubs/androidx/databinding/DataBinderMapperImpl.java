// Stand-in for androidx.databinding.DataBinderMapperImpl, which the databinding compiler generates per
// app to merge the app module's mapper (fi.hs.android.DataBinderMapperImpl, with the mappers of every
// module it depends on). Here that mapper is taken by name, once it is in the build.
package androidx.databinding;

/** The app's mappers, merged. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    static final String APP_MAPPER = "fi.hs.android.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException notInBuild) {
            // Not in the build yet: only the layouts of the mappers added above are bound.
        }
    }
}
