/*
 * Describes a wallet: an int state, a bound bank card and an E-wallet account string. bankCard
 * stays null until set. The card is a static nested Serializable class, so the whole wallet
 * serializes as one object.
 */
package com.bellaria.microshop.bean;

import java.io.Serializable;

public class WalletBean implements Serializable {

	/**
	 * Meaning not defined in this class; defaults to 0.
	 */
	private int state;
	private BankCard bankCard;
	private String eMoneyAccount;//E钱包账号

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public BankCard getBankCard() {
		return bankCard;
	}

	public void setBankCard(BankCard bankCard) {
		this.bankCard = bankCard;
	}

	/**
	 * Spelled geteMoneyAccount, with a lowercase e after get to match the field name, so callers
	 * must use this exact name.
	 */
	public String geteMoneyAccount() {
		return eMoneyAccount;
	}

	public void seteMoneyAccount(String eMoneyAccount) {
		this.eMoneyAccount = eMoneyAccount;
	}

	/**
	 * Static, so it can be created without a WalletBean. It must be Serializable itself, or
	 * serializing a wallet holding a card throws NotSerializableException.
	 */
	public static class BankCard implements Serializable {

		private String id;
		private String bankNo;
		private String bankName;
		private String shortCode;
		private String realName;
		/**
		 * Accessors are getuId and setuId, following this field's spelling.
		 */
		private String uId;
		private String bankImg;
		private String obName;
		private String phoneNumber;

		public String getBankImg() {
			return bankImg;
		}

		public void setBankImg(String bankImg) {
			this.bankImg = bankImg;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getBankNo() {
			return bankNo;
		}

		public void setBankNo(String bankNo) {
			this.bankNo = bankNo;
		}

		public String getBankName() {
			return bankName;
		}

		public void setBankName(String bankName) {
			this.bankName = bankName;
		}

		public String getShortCode() {
			return shortCode;
		}

		public void setShortCode(String shortCode) {
			this.shortCode = shortCode;
		}

		public String getRealName() {
			return realName;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public String getuId() {
			return uId;
		}

		public void setuId(String uId) {
			this.uId = uId;
		}

		public String getObName() {
			return obName;
		}

		public void setObName(String obName) {
			this.obName = obName;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}
	}

}
