/*
 * Checks VersionInfo.parse on a server answer: data.release_info fills versionCode, force and url,
 * data.dpq_notice fills newNotice and newCircle, and an empty data object leaves versionCode at 0
 * and newNotice at "0".
 */
package com.beldavio.chuanbang.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The update check reads release_info and the badge counts from the release_info answer. */
@RunWith(RobolectricTestRunner.class)
public class VersionInfoTest {

	@Test
	public void parsesReleaseAndBadgesAndKeepsDefaultsWhenAbsent() throws Exception {
		VersionInfo info = VersionInfo.parse("{\"result\":1,\"data\":{\"release_info\":{\"force\":1,"
				+ "\"version\":\"2.0\",\"version_code\":20,\"feature\":\"new\",\"url\":\"http://h/apk/a.apk\"},"
				+ "\"dpq_notice\":{\"new\":\"3\",\"newcircle\":\"2\"}}}");
		assertEquals(20, info.versionCode);
		assertEquals(1, info.force);
		assertEquals("http://h/apk/a.apk", info.url);
		// The dpq_notice counts arrive as JSON strings and are kept as strings.
		assertEquals("3", info.newNotice);
		assertEquals("2", info.newCircle);

		VersionInfo empty = VersionInfo.parse("{\"result\":1,\"data\":{}}");
		assertEquals(0, empty.versionCode);
		assertEquals("0", empty.newNotice);
	}
}
