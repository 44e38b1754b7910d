/*
 * Mutable record that IdfaUploader serializes with Gson, so each private field name becomes a key
 * in the posted JSON, and renaming a field changes the request body.
 */
package cn.lorrolix.idfa;

/**
 * Has only the default constructor, so fields are filled through setters; unset ints stay 0 and
 * unset Strings stay null, and by default Gson writes the 0s but leaves null fields out.
 */
public class Msg {
	private int gm;
	
	private int plt;
	
	private String idfa;
	
	private String country;
	
	private String lang;
	
	private int version;
	
	private int adplt;
	
	private int adtype;
	
	private int adord;
	
	private int tm;
	
	public int getAdord() {
		return adord;
	}
	public int getAdplt() {
		return adplt;
	}
	public int getAdtype() {
		return adtype;
	}
	public String getCountry() {
		return country;
	}
	public int getGm() {
		return gm;
	}
	public String getIdfa() {
		return idfa;
	}
	public String getLang() {
		return lang;
	}
	public int getPlt() {
		return plt;
	}
	public int getTm() {
		return tm;
	}
	public int getVersion() {
		return version;
	}
	public void setAdord(int adord) {
		this.adord = adord;
	}
	public void setAdplt(int adplt) {
		this.adplt = adplt;
	}
	public void setAdtype(int adtype) {
		this.adtype = adtype;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setGm(int gm) {
		this.gm = gm;
	}
	public void setIdfa(String idfa) {
		this.idfa = idfa;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public void setPlt(int plt) {
		this.plt = plt;
	}
	public void setTm(int tm) {
		this.tm = tm;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	/**
	 * Used for logging; String fields are shown in single quotes, and a null one prints as null
	 * without quotes.
	 */
	@Override
	public String toString() {
		return "Msg{" +
				"gm=" + gm +
				", plt=" + plt +
				", idfa='" + idfa + '\'' +
				", country='" + country + '\'' +
				", lang='" + lang + '\'' +
				", version=" + version +
				", adplt=" + adplt +
				", adtype=" + adtype +
				", adord=" + adord +
				", tm=" + tm +
				'}';
	}
}
