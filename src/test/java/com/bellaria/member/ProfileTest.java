/*
 * Edits a fresh user's profile against the shop server. The login name and the referrer are each
 * edited on a MemberPeopleInformationSaveActivity, started from the profile for the row tapped,
 * and each waits for that screen to finish. The gender is chosen from a popup window. Finally the
 * profile must show all three values, and the server row must hold the gender.
 */
package com.bellaria.member;

import static com.bellaria.member.Member.next;
import static com.bellaria.member.Member.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.bellaria.activity.MemberPeopleInformationActivity;
import com.bellaria.activity.MemberPeopleInformationSaveActivity;
import com.bellaria.testsupport.TestSession;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Before
	public void freshStore() {
		ShopServer.start().reset(); // its users are seeded ones or copies of the seeded member
	}

	private static String text(Activity a, int id) {
		// Casts without a check, so the id must name a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void loginNameReferrerAndGenderAreEditedAndShown() {
		String name = "u-profile-1";
		Member.newUser(name, "pro123456", "");
		TestSession.login(name);
		MemberPeopleInformationActivity info = Robolectric.buildActivity(MemberPeopleInformationActivity.class).setup().get();
		// The profile fills in from the server, so the user name is polled before the other fields
		// are read.
		TestSession.waitFor(() -> name.equals(text(info, R.id.member_people_information_userNameTex)));
		// Both fields start unset for this new user and show the same text.
		assertEquals("未设置", text(info, R.id.member_people_information_loginNameTex));
		assertEquals("未设置", text(info, R.id.member_gender_arrow_generTex));

		info.findViewById(R.id.member_people_information_loginNameLayout).performClick();
		MemberPeopleInformationSaveActivity loginName = next(info, MemberPeopleInformationSaveActivity.class);
		type(loginName, R.id.activity_member_people_information_save_edit, "禾苗小店");
		loginName.findViewById(R.id.activity_member_people_information_save_btn).performClick();
		// Waiting for the save screen to finish keeps its reply from overlapping the next edit.
		TestSession.waitFor(loginName::isFinishing);

		info.findViewById(R.id.member_people_information_referrer).performClick();
		MemberPeopleInformationSaveActivity referrer = next(info, MemberPeopleInformationSaveActivity.class);
		TestSession.waitFor(() -> referrer.findViewById(R.id.activity_member_people_information_save_temp_rec_info_layout)
				.getVisibility() == android.view.View.GONE); // 1024: no temporary referrer
		// An unknown code is refused with a toast and the screen stays open, so the same screen
		// takes the next try.
		type(referrer, R.id.activity_member_people_information_save_edit, "NOSUCHCODE");
		referrer.findViewById(R.id.activity_member_people_information_save_btn).performClick();
		Member.waitToast("推荐人不存在");
		// A referrer code the reset store knows; the profile later shows TestSession.SHOP_OWNER
		// for it.
		type(referrer, R.id.activity_member_people_information_save_edit, "S501");
		referrer.findViewById(R.id.activity_member_people_information_save_btn).performClick();
		TestSession.waitFor(referrer::isFinishing);

		info.findViewById(R.id.member_people_information_genderLayout).performClick();
		// The gender chooser is a PopupWindow, found through the application shadow as the latest
		// one shown.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popupwindow_people_information_femaleLayout).performClick();
		TestSession.waitFor(() -> "女".equals(text(info, R.id.member_gender_arrow_generTex)));
		assertEquals("禾苗小店", text(info, R.id.member_people_information_loginNameTex));
		assertEquals(TestSession.SHOP_OWNER, text(info, R.id.member_people_information_refrrerTex));
		// The female choice is stored as gender 1; -1 is returned only if the field is missing.
		assertEquals(1, Json.integer(Member.user(name), "gender", -1));
	}
}
