package com.aldeto.aptidco.app.activities.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.activities.common.BaseActivity;
import com.aldeto.aptidco.app.activities.login.LoginActivity;
import com.aldeto.aptidco.app.activities.navigation.beneficiaries.BeneficiariesFragment;
import com.aldeto.aptidco.app.activities.navigation.cltcReports.CategoryDemandConstructionFragment;
import com.aldeto.aptidco.app.activities.navigation.cltcReports.DetailsofBenSelectionFragment;
import com.aldeto.aptidco.app.activities.navigation.cltcReports.IndividualBankLoanFragment;
import com.aldeto.aptidco.app.activities.navigation.cltcReports.UlbWiseAllotmentStatusFragment;
import com.aldeto.aptidco.app.activities.navigation.cltcReports.UlbWiseBankLinkageFragment;
import com.aldeto.aptidco.app.activities.navigation.financeReports.BeneficiaryContributionDetailsFragment;
import com.aldeto.aptidco.app.activities.navigation.financeReports.BeneficiaryLoanDetailsFragment;
import com.aldeto.aptidco.app.activities.navigation.financeReports.ContractorDetailsFragment;
import com.aldeto.aptidco.app.activities.navigation.financeReports.DetailsOfReceiptsFragment;
import com.aldeto.aptidco.app.activities.navigation.financeReports.FinanceReportFragment;
import com.aldeto.aptidco.app.activities.navigation.financeReports.GOAPReleasesFragment;
import com.aldeto.aptidco.app.activities.navigation.financeReports.GOIReleasesFragment;
import com.aldeto.aptidco.app.activities.navigation.financeReports.PaymentDetailsFragment;
import com.aldeto.aptidco.app.activities.navigation.financeReports.ProjectCodesFragment;
import com.aldeto.aptidco.app.activities.navigation.financeReports.ReceiptsAndPaymentsFragment;
import com.aldeto.aptidco.app.activities.navigation.fragments.ChangePassWordFragment;
import com.aldeto.aptidco.app.activities.navigation.fragments.ConstructionProgressFragment;
import com.aldeto.aptidco.app.activities.navigation.fragments.InaugurationDashboardFragment;
import com.aldeto.aptidco.app.activities.navigation.fragments.ManpowerMachineryFragment;
import com.aldeto.aptidco.app.activities.navigation.fragments.MivanShutteringFromFragment;
import com.aldeto.aptidco.app.activities.navigation.fragments.SiteWiseLandFragment;
import com.aldeto.aptidco.app.activities.navigation.misReports.AgentAuditReportFragment;
import com.aldeto.aptidco.app.activities.navigation.misReports.BalanceToBeGrounded;
import com.aldeto.aptidco.app.activities.navigation.misReports.BeneficiaryReportFragment;
import com.aldeto.aptidco.app.activities.navigation.misReports.MisConstructionProgressFragment;
import com.aldeto.aptidco.app.activities.navigation.misReports.MisManpowerMachineryFragment;
import com.aldeto.aptidco.app.activities.navigation.misReports.MisSiteWiseLandFragment;
import com.aldeto.aptidco.app.activities.navigation.misReports.MivanShutteringFragment;
import com.aldeto.aptidco.app.activities.navigation.misReports.PopulationVsHousesSanctioned;
import com.aldeto.aptidco.app.activities.navigation.pms.AwarenessMEPMAFragment;
import com.aldeto.aptidco.app.activities.navigation.pms.ExternalElectrificationFragment;
import com.aldeto.aptidco.app.activities.navigation.pms.ExternalHouseInaugurationFragment;
import com.aldeto.aptidco.app.activities.navigation.pms.GalleryFragment;
import com.aldeto.aptidco.app.activities.navigation.pms.PhysicalInfrastructureFragment;
import com.aldeto.aptidco.app.activities.navigation.pms.PrintAndElectronicMediaFragment;
import com.aldeto.aptidco.app.activities.navigation.pms.SocialInfrastructureFragment;
import com.aldeto.aptidco.app.custom.utils.AppNavigationDrawer;

public class HomeActivity extends BaseActivity implements AppNavigationDrawer.INavigation, AppNavigationDrawer.ISubNavigation
{
    AppNavigationDrawer  mDrawer;
    @BindView(R.id.idToolbarTitle)                   TextView mToolbarTitle;
    @BindView(R.id.idDrawerLayout)                  DrawerLayout mDrawerLayout;
    @BindView(R.id.idLeftDrawerPane)                   RelativeLayout mRightDrawerPane;
    Fragment fragment=null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before super.onCreate so that whatever BaseActivity does with the
        // views in its onCreate finds them already inflated.
        setContentView(R.layout.activity_home);
        super.onCreate(savedInstanceState);
        // The activity is passed both as the host and as the click listener, so drawer taps come
        // back through the onViewClick overloads below.
        mDrawer = new AppNavigationDrawer(this, this);
        mDrawer.SetUpNavigationDrawerAndToolBarActions(this);

        // start screen depends on the user's role: beneficiaries list or home dashboard
        if(AppData.SharedInstance().mUserDTO.iRoleID==2){
            replaceFragment(21);
        }else if(AppData.SharedInstance().mUserDTO.iRoleID==1 || AppData.SharedInstance().mUserDTO.iRoleID==11){
            replaceFragment(9);
        }

    }

    /**
     * This is the drawer callback without a title. It switches the content but leaves the toolbar
     * text and the drawer state as they are.
     */
    @Override
    public void onViewClick(int index)
    {
        replaceFragment(index);
    }

    /**
     * The fragment goes into R.id.flContainerFragment without a back stack entry, so Back never
     * returns to the previous screen.
     */
    public void replaceFragment(Fragment fragment)
    {
        // commit() is asynchronous, and throws if called after the activity's state has been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainerFragment, fragment).commit();
    }

    // maps a navigation menu id to the fragment shown for it
    public void replaceFragment(int iMenuID)
    {

        // fragment is a field and is never reset here. An id with no case therefore commits the
        // last chosen fragment again, and it does so with the same instance.
        switch (iMenuID)
        {

            // The ids are grouped by range: 9 to 66 for general and PMS screens, 101 to 108 for
            // MIS reports, 200 to 209 for finance reports and 301 to 305 for CLTC reports. They
            // must match the ids the drawer sends.
            case 9:
                fragment=InaugurationDashboardFragment.newInstance();
                break;
            case 10:
                fragment= SiteWiseLandFragment.newInstance();
                break;
            case 11:
                fragment= ManpowerMachineryFragment.newInstance();
                break;
            case 12:
                fragment= ConstructionProgressFragment.newInstance();
                break;
            case 17:
                fragment= MivanShutteringFromFragment.newInstance();
                break;
            case 18:
                fragment= ChangePassWordFragment.newInstance();
                break;
            // Logout does not pick a new fragment. The field keeps its previous value, so the
            // check below still replaces the container with that fragment after LoginActivity is
            // started.
            case 19:
                // The login screen is started before the shared session data is cleared by Logout.
                InitializeIntentAndStartActivity(new Intent(this, LoginActivity.class), true);
                AppData.SharedInstance().Logout();
                break;
            case 21:
                fragment= BeneficiariesFragment.newInstance();
                break;
            case 60:
                fragment= PrintAndElectronicMediaFragment.newInstance();
                break;
                case 61:
                fragment= GalleryFragment.newInstance();
                break;
                case 62:
                fragment= AwarenessMEPMAFragment.newInstance();
                break;
            case 63:
                fragment= ExternalHouseInaugurationFragment.newInstance();
              break;
            case 64:
                fragment= SocialInfrastructureFragment.newInstance();
                break;
            case 65:
                fragment= PhysicalInfrastructureFragment.newInstance();
                break;
            case 66:

                fragment= ExternalElectrificationFragment.newInstance();
                break;

                /***************************MIS Report Fragments*******************************************/
            case 101:
                 fragment= MisSiteWiseLandFragment.newInstance();
                break;
            case 102:
                fragment= MisManpowerMachineryFragment.newInstance();
                break;
            case 103:
                fragment= MisConstructionProgressFragment.newInstance();
                break;
            case 104:
                fragment= AgentAuditReportFragment.newInstance();
                break;
            case 105:
                fragment= MivanShutteringFragment.newInstance();
                break;
            case 106:
                fragment= BalanceToBeGrounded.newInstance();
                break;
            case 107:
                fragment= PopulationVsHousesSanctioned.newInstance();
                break;
/****************finance reports**********************************************/
            case 200:
                fragment= ProjectCodesFragment.newInstance();
                break;
            case 201:
                fragment= GOIReleasesFragment.newInstance();
                break;
            case 202:
                fragment= GOAPReleasesFragment.newInstance();
                break;
            case 203:
                fragment= BeneficiaryContributionDetailsFragment.newInstance();
                break;
            case 204:
                fragment= BeneficiaryLoanDetailsFragment.newInstance();
                break;
            case 205:
                fragment= DetailsOfReceiptsFragment.newInstance();
                break;
            case 206:
                fragment= PaymentDetailsFragment.newInstance();
                break;
            case 207:
                fragment= ReceiptsAndPaymentsFragment.newInstance();
                break;
            case 208:
                fragment= ContractorDetailsFragment.newInstance();
                break;
            case 209:
                fragment= FinanceReportFragment.newInstance();
                break;


            // Id 108 sits with the MIS range even though it is listed after the finance cases.
            // Switch order has no effect on matching.
            case 108:
                fragment= BeneficiaryReportFragment.newInstance();
                break;
            case 301:
                fragment= DetailsofBenSelectionFragment.newInstance();
                break;
            case 302:
                fragment= CategoryDemandConstructionFragment.newInstance();
                break;
            case 303:
                fragment= UlbWiseAllotmentStatusFragment.newInstance();
                break;
            case 304:
                fragment= UlbWiseBankLinkageFragment.newInstance();
                break;
            case 305:
                fragment= IndividualBankLoanFragment.newInstance();
                break;







        }

        // This is only null before anything has been chosen, for example when an unknown id
        // arrives first.
        if (fragment != null)
        {
            replaceFragment(fragment);
        }
    }

    @Override
    public void onViewClick(int index, String title)
    {
        // The title comes from the drawer item rather than from the fragment, so the toolbar text
        // is set even if the id has no matching screen.
        mToolbarTitle.setText(title);
        // This closes the pane bound to R.id.idLeftDrawerPane, whatever the field name says.
        mDrawerLayout.closeDrawer(mRightDrawerPane);
        replaceFragment(index);
    }
}
