/*
 * Tests FtpUtil against an in-memory FTP server that each test builds fresh, with one account
 * whose home is /home. Each test connects, uploads or downloads, then reads the fake file system
 * directly to check paths and bytes. Non-ASCII contents show that bytes pass through unchanged.
 */
package com.teldatra.common.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

public class FtpUtilTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private FakeFtpServer server;
	private UnixFakeFileSystem fileSystem;

	@Before
	public void start() {
		// A new file system per test keeps files from one test out of the next; /home is the
		// account's home directory.
		fileSystem = new UnixFakeFileSystem();
		fileSystem.add(new DirectoryEntry("/home"));
		server = new FakeFtpServer();
		// Port 0 lets the system pick a free port, which connect reads back after start.
		server.setServerControlPort(0);
		server.addUserAccount(new UserAccount("user", "pass", "/home"));
		server.setFileSystem(fileSystem);
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Each call makes a new FtpUtil and a new session; only the password varies, so it alone
	 * decides whether login succeeds.
	 */
	private FTPClient connect(String password) {
		return new FtpUtil().getConnection("user", password, "127.0.0.1", server.getServerControlPort());
	}

	@Test
	public void getConnectionLogsInOrDisconnects() {
		assertTrue(connect("pass").isConnected());
		assertFalse(connect("wrong").isConnected());
	}

	@Test
	public void uploadFileCreatesFolderAndStoresBytes() throws Exception {
		File file = temp.newFile("a.txt");
		Files.write(file.toPath(), "内容".getBytes(StandardCharsets.UTF_8));
		assertTrue(FtpUtil.uploadFile(connect("pass"), file, "/home/new"));
		FileEntry stored = (FileEntry) fileSystem.getEntry("/home/new/a.txt");
		// Comparing raw bytes, not strings, catches any charset or line-ending change during
		// transfer.
		assertArrayEquals(Files.readAllBytes(file.toPath()), stored.createInputStream().readAllBytes());
	}

	@Test
	public void downloadFileWritesRemoteBytes() throws Exception {
		fileSystem.add(new FileEntry("/home/dir/b.txt", "远程"));
		File local = new File(temp.getRoot(), "b.txt");
		assertTrue(FtpUtil.downloadFile(connect("pass"), "/home/dir", "b.txt", local.getPath()));
		assertArrayEquals("远程".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(local.toPath()));
	}

	@Test
	public void downloadFileFailsWithoutLocalFileWhenRemoteMissing() {
		fileSystem.add(new DirectoryEntry("/home/dir"));
		File local = new File(temp.getRoot(), "c.txt");
		// This covers two failures, a missing directory and an existing directory without the
		// file; in neither case may an empty local file be left behind.
		assertFalse(FtpUtil.downloadFile(connect("pass"), "/home/none", "c.txt", local.getPath()));
		assertFalse(FtpUtil.downloadFile(connect("pass"), "/home/dir", "c.txt", local.getPath()));
		assertFalse(local.exists());
	}

}
