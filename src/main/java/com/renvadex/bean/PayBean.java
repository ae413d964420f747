/*
 * Describes a payment for a card package tied to a SIM number, with vehicle details held in a
 * nested static ExtraObj. Every field starts null until it is set.
 */
package com.renvadex.bean;

public class PayBean {

	private String cardPackageId;
	private String simNo;
	/**
	 * Held by reference, so getExtraObj returns null until setExtraObj is called, and callers must
	 * check it before reading car fields.
	 */
	private ExtraObj extraObj;

	public String getSimNo() {
		return simNo;
	}

	public void setSimNo(String simNo) {
		this.simNo = simNo;
	}

	public String getCardPackageId() {
		return cardPackageId;
	}

	public void setCardPackageId(String cardPackageId) {
		this.cardPackageId = cardPackageId;
	}

	public ExtraObj getExtraObj() {
		return extraObj;
	}

	public void setExtraObj(ExtraObj extraObj) {
		this.extraObj = extraObj;
	}

	/**
	 * Because it is static, it can be created without a PayBean and attached later through
	 * setExtraObj.
	 */
	public static class ExtraObj {

		private String carId;
		private String subjectId;
		private String owner;
		private String carNo;

		public String getCarId() {
			return carId;
		}

		public void setCarId(String carId) {
			this.carId = carId;
		}

		public String getSubjectId() {
			return subjectId;
		}

		public void setSubjectId(String subjectId) {
			this.subjectId = subjectId;
		}

		public String getOwner() {
			return owner;
		}

		public void setOwner(String owner) {
			this.owner = owner;
		}

		public String getCarNo() {
			return carNo;
		}

		public void setCarNo(String carNo) {
			this.carNo = carNo;
		}
	}
}
