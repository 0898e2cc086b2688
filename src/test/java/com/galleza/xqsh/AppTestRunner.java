package com.galleza.xqsh;

import java.lang.reflect.Method;
import java.nio.file.Paths;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import standin.server.StandInServer;

/**
 * Runs each test against a fresh stand-in server on 127.0.0.1 (port 0), started before the app's
 * Application and pointed at through the app's setting (system property xqsh.server). The server
 * lives outside Robolectric's sandbox, so tests read its state through {@link #server()}.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static StandInServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    public static StandInServer server() {
        return server;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.server")
                .doNotAcquireClass(AppTestRunner.class.getName())
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("xqsh.server", server.url());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        super.afterTest(method, bootstrappedMethod);
        server.stop();
    }
}
