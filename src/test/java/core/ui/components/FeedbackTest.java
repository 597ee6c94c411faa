/*
 * Checks that the Feedback button mails the form text and that a failed send is reported on the
 * console. A GreenMail SMTP server on its test setup receives the first send, so the settings must
 * point the mail session at it and name developers@localhost as recipient.
 */
package core.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import core.ui.GUI;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

public class FeedbackTest
{

	@Test
	public void sendFeedbackMailsTheFormAndReportsAFailure() throws Exception
	{
		new GUI();
		final Feedback feedback = Feedback.getSingleton();
		feedback.getSubmissionForm().setText("The console is great.\nPlease add a search box.");
		final GreenMail mailServer = new GreenMail(ServerSetupTest.SMTP);
		mailServer.start();
		try
		{
			feedback.getSendFeedbackButton().doClick();
			final MimeMessage[] mails = mailServer.getReceivedMessages();
			assertEquals(1, mails.length);
			assertEquals("developers@localhost", mails[0].getAllRecipients()[0].toString());
			// Line endings are normalized because the received body uses CRLF.
			assertEquals("The console is great.\nPlease add a search box.", GreenMailUtil.getBody(mails[0]).replace("\r\n", "\n"));
		} finally
		{
			mailServer.stop();
		}
		// With the mail server stopped, the second send fails to connect and Email writes the
		// error to the console instead of throwing it.
		final int start = ConsoleTest.feed().length();
		feedback.getSendFeedbackButton().doClick();
		assertTrue(ConsoleTest.feed().substring(start).contains("Couldn't connect to host"));
	}

}
