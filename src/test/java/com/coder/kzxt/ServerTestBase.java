package com.coder.kzxt;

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
}
