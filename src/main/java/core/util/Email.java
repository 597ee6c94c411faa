/*
 * Sends the feedback form's text as a mail when an Email is constructed. The mail session and the
 * feedback.to recipient come from Constants.settings(). Any failure is written in red to the
 * console instead of being thrown.
 */
package core.util;

import core.ui.components.Console;
import core.ui.components.Feedback;

import java.awt.Color;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

/**
 * Mails the text of the feedback form to the developers, with the mail settings
 * of ./data/cfg/settings.properties.
 */
public class Email
{

	public Email()
	{
		try
		{
			final Properties settings = Constants.settings();
			final MimeMessage message = new MimeMessage(Session.getInstance(settings));
			// With no argument, JavaMail takes the sender address from the session properties.
			message.setFrom();
			message.setRecipients(Message.RecipientType.TO, settings.getProperty("feedback.to"));
			message.setSubject("Feedback");
			message.setText(Feedback.getSingleton().getSubmissionForm().getText());
			Transport.send(message);
			Console.writeToConsole("Feedback sent, thank you!", Color.GREEN);
		} catch (Exception e)
		{
			Console.writeToConsole(e, Color.RED);
		}
	}

}
