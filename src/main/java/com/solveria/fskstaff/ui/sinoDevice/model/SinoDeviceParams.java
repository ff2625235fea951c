/*
 * Holds one care receiver's sign readings: who they belong to (code and name), when and from which
 * source they were taken, and a list of individual readings, all kept as plain strings behind
 * getters and setters.
 */
package com.solveria.fskstaff.ui.sinoDevice.model;

import java.io.Serializable;
import java.util.List;

public class SinoDeviceParams implements Serializable {
	private String careReceiverCode;
	private String careReceiverName;
	private String signDate;
	private String signSource;
	private String signSourceNo;
	/**
	 * The setter stores the given list reference and the getter returns that same reference.
	 */
	private List<WoCareReceiverSignsBean> woCareReceiverSigns;

	public String getCareReceiverCode() {
		return careReceiverCode;
	}

	public String getCareReceiverName() {
		return careReceiverName;
	}

	public String getSignDate() {
		return signDate;
	}

	public String getSignSource() {
		return signSource;
	}

	public String getSignSourceNo() {
		return signSourceNo;
	}

	public List<WoCareReceiverSignsBean> getWoCareReceiverSigns() {
		return woCareReceiverSigns;
	}

	public void setCareReceiverCode(String careReceiverCode) {
		this.careReceiverCode = careReceiverCode;
	}

	public void setCareReceiverName(String careReceiverName) {
		this.careReceiverName = careReceiverName;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public void setSignSource(String signSource) {
		this.signSource = signSource;
	}

	public void setSignSourceNo(String signSourceNo) {
		this.signSourceNo = signSourceNo;
	}

	public void setWoCareReceiverSigns(List<WoCareReceiverSignsBean> woCareReceiverSigns) {
		this.woCareReceiverSigns = woCareReceiverSigns;
	}

	/**
	 * One reading: a code and display name for the sign, plus its value and unit as separate
	 * strings, with no parsing or checking done here.
	 */
	public static class WoCareReceiverSignsBean {
		private String signCode;
		private String signName;
		private String signValue;
		private String signValueUnit;

		public String getSignCode() {
			return signCode;
		}

		public String getSignName() {
			return signName;
		}

		public String getSignValue() {
			return signValue;
		}

		public String getSignValueUnit() {
			return signValueUnit;
		}

		public void setSignCode(String signCode) {
			this.signCode = signCode;
		}

		public void setSignName(String signName) {
			this.signName = signName;
		}

		public void setSignValue(String signValue) {
			this.signValue = signValue;
		}

		public void setSignValueUnit(String signValueUnit) {
			this.signValueUnit = signValueUnit;
		}
	}
}
