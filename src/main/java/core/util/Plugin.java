/*
 * Mutable holder of three strings: name, script and download, set through the constructor or
 * setters and read back unchanged; nothing is checked, so any may be null.
 */
package core.util;

public class Plugin {
	private String name;
	private String script;

	private String download;

	public Plugin(String name, String script, String download) {
		setName(name);
		setScript(script);
		setDownload(download);
	}

	public String getName() {
		return name;
	}

	public String getScript() {
		return script;
	}

	public String getDownload() {
		return download;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public void setDownload(String download) {
		this.download = download;
	}

}
