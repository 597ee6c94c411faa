/*
 * Builds the feedback tab's pieces: a panel, a five-row, twenty-column text area in a scroll pane
 * for the message, and a send button. The one instance is created eagerly and returned by
 * getSingleton, and the getters let other code place these components.
 */
package core.ui.components;

import core.util.Email;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Feedback
{

	/**
	 * Created during class initialization, so the components exist before any caller asks for
	 * them.
	 */
	private static Feedback instance = new Feedback();

	public static Feedback getSingleton()
	{
		if (instance == null)
		{
			return new Feedback();
		}
		return instance;
	}

	private JPanel reportTab;
	private JButton sendFeedbackButton;
	private JScrollPane submissionFormScrollPane;
	private JTextArea submissionForm;

	private Feedback()
	{
		reportTab = new JPanel();
		sendFeedbackButton = new JButton();
		submissionFormScrollPane = new JScrollPane();
		submissionForm = new JTextArea();
		submissionForm.setColumns(20);
		submissionForm.setRows(5);
		submissionFormScrollPane.setViewportView(submissionForm);
		sendFeedbackButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 24));
		sendFeedbackButton.setText("Send Feedback!");
		sendFeedbackButton.setToolTipText("Send your feedback to the developers");
		// The button's only action is constructing an Email with no arguments; the form's text is
		// not passed here, so any use of it happens inside Email.
		sendFeedbackButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				new Email();
			}
		});
	}

	public JPanel getReportTab()
	{
		return reportTab;
	}

	public JButton getSendFeedbackButton()
	{
		return sendFeedbackButton;
	}

	public JScrollPane getSubmissionFormScrollPane()
	{
		return submissionFormScrollPane;
	}

	public JTextArea getSubmissionForm()
	{
		return submissionForm;
	}

	public void setReportTab(JPanel reportTab)
	{
		this.reportTab = reportTab;
	}

	public void setSendFeedbackButton(JButton sendFeedbackButton)
	{
		this.sendFeedbackButton = sendFeedbackButton;
	}

	public void setSubmissionFormScrollPane(JScrollPane submissionFormScrollPane)
	{
		this.submissionFormScrollPane = submissionFormScrollPane;
	}

	public void setSubmissionForm(JTextArea submissionForm)
	{
		this.submissionForm = submissionForm;
	}

}
