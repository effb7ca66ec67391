// Stand-in for DataEye's account statistics (its SDK and server can't be had): it keeps the account
// logged in, its type and its level, and records each change with DCAgent.
package com.dataeye;

public class DCAccount {
	private static String accountId;
	private static int accountType;
	private static int level;

	public static void login(String accountId) {
		DCAccount.accountId = accountId;
		accountType = 0;
		level = 0;
		DCAgent.record("account login " + accountId);
	}

	public static void setAccountType(int accountType) {
		DCAccount.accountType = accountType;
		DCAgent.record("account type " + accountType);
	}

	public static void setLevel(int level) {
		DCAccount.level = level;
		DCAgent.record("account level " + level);
	}

	public static void logout() {
		DCAgent.record("account logout " + accountId);
		accountId = null;
		accountType = 0;
		level = 0;
	}

	public static String getAccountId() {
		return accountId;
	}

	public static int getAccountType() {
		return accountType;
	}

	public static int getLevel() {
		return level;
	}
}
