package com.coder.kzxt;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;

import schoolserver.SchoolServer;

/** Runs each test against a fresh school server stand-in, the app pointed at it. */
public abstract class ServerTestBase {
	protected SchoolServer server;

	@Before
	public void startServer() throws Exception {
		server = Support.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Points the app at the silent socket, runs open, and returns the app's first request, unanswered. */
	protected static Socket held(ServerSocket silent, Runnable open) throws IOException {
		// The accept waits at most 10 s, so a test whose app never connects fails instead of
		// hanging.
		silent.setSoTimeout(10000);
		// Set before open runs, so the app's first request reaches the silent socket.
		System.setProperty("kzxt.server", "http://127.0.0.1:" + silent.getLocalPort());
		open.run();
		// The caller owns the returned socket and must close it.
		return silent.accept();
	}
}
