package fi.fenravo.snap.app;

import com.fenravo.android.koin.SnapModule;

import java.util.List;

/**
 * The brand's part of the app, found by {@link SnapApplication} with {@link java.util.ServiceLoader}
 * (one implementation, named in META-INF/services): the Koin modules it adds to the app's own.
 */
public interface BrandPlugin {

    List<SnapModule> getKoinModules();
}
