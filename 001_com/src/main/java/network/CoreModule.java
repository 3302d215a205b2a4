package network;

import app.fs.modules.FsModule;

import diag.DiagnosticHandler;

/**
 * The application flags and the diagnostics handler of the app component (AppComponents).
 */
public class CoreModule {

    /**
     * The test-mode flag. Off by default; ComponentHolder's debug set turns it on.
     */
    public boolean isEnabled() {
        return false;
    }

    public DiagnosticHandler provideDiagnosticHandler(FsModule fsModule) {
        return new DiagnosticHandler(fsModule);
    }
}
