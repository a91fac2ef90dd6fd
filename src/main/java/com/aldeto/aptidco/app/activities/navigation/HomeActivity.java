/*
 * Hosts the app's main screen, which is a navigation drawer plus one content container whose
 * fragment is swapped according to a menu id. On creation it builds the drawer and picks a start
 * screen from the signed-in user's role. Drawer clicks arrive through the two onViewClick
 * callbacks, which route into replaceFragment(int). That method maps the id to a new fragment,
 * stores it in the shared fragment field and commits it to the container. onKeyDown reads the same
 * field, so that some report screens can consume key presses before the activity does.
 */
package com.aldeto.aptidco.app.activities.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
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
import com.aldeto.aptidco.app.custom.utils.Constants;

/**
 * Implements both listener interfaces of AppNavigationDrawer, so the drawer built in onCreate can
 * send every kind of menu click back to this activity.
 */
public class HomeActivity extends BaseActivity implements AppNavigationDrawer.INavigation, AppNavigationDrawer.ISubNavigation
{
    /**
     * Built in onCreate after the layout is set, and null before that.
     */
    AppNavigationDrawer  mDrawer;
    /**
     * These three fields are filled by HomeActivity_ViewBinding from the ids in the annotations,
     * and set back to null when that binding is unbound.
     */
    @BindView(R.id.idToolbarTitle)                   TextView mToolbarTitle;
    @BindView(R.id.idDrawerLayout)                  DrawerLayout mDrawerLayout;
    @BindView(R.id.idLeftDrawerPane)                   RelativeLayout mLeftDrawerPane;
    /**
     * Holds the last fragment chosen by replaceFragment(int) and stays null until a menu id or the
     * role-based start screen selects one. onKeyDown tests its runtime type, and a menu id that
     * matches no case leaves it unchanged.
     */
    Fragment fragment=null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before super.onCreate, so whatever the base class does during its
        // onCreate already finds these views in the activity.
        setContentView(R.layout.activity_home);
        super.onCreate(savedInstanceState);
        // This activity fills both constructor arguments, and the toolbar and drawer setup runs
        // only once the layout exists.
        mDrawer = new AppNavigationDrawer(this, this);
        mDrawer.SetUpNavigationDrawerAndToolBarActions(this);

        // start screen depends on the user's role: beneficiaries list or home dashboard
        if(AppData.SharedInstance().mUserDTO.iRoleID==2){
            replaceFragment(Constants.APP_NAVIGATION_ITEM_BENEFICIARIES);
        }else if(AppData.SharedInstance().mUserDTO.iRoleID==1 || AppData.SharedInstance().mUserDTO.iRoleID==11){
            replaceFragment(Constants.APP_NAVIGATION_ITEM_INAUGURATION_DASH_BORD);
        }

    }

    // The current web screen goes back in its page first; Back works as before when it returns false.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The checks run left to right and stop at the first fragment that returns true. Only
        // these six types get the key first; for any other fragment, or while fragment is null,
        // every instanceof is false and the event goes straight to the base activity. For example,
        // with BalanceToBeGrounded showing and returning false, the later checks fail their
        // instanceof and super.onKeyDown handles the key.
        return (fragment instanceof InaugurationDashboardFragment && ((InaugurationDashboardFragment) fragment).onKeyDown(keyCode, event))
                || (fragment instanceof MivanShutteringFromFragment && ((MivanShutteringFromFragment) fragment).onKeyDown(keyCode, event))
                || (fragment instanceof AgentAuditReportFragment && ((AgentAuditReportFragment) fragment).onKeyDown(keyCode, event))
                || (fragment instanceof MivanShutteringFragment && ((MivanShutteringFragment) fragment).onKeyDown(keyCode, event))
                || (fragment instanceof BalanceToBeGrounded && ((BalanceToBeGrounded) fragment).onKeyDown(keyCode, event))
                || (fragment instanceof PopulationVsHousesSanctioned && ((PopulationVsHousesSanctioned) fragment).onKeyDown(keyCode, event))
                || super.onKeyDown(keyCode, event);
    }

    /**
     * The single-argument drawer callback swaps the content only, leaving the toolbar title and
     * the drawer state as they are.
     */
    @Override
    public void onViewClick(int index)
    {
        replaceFragment(index);
    }

    /**
     * Replaces whatever is in R.id.flContainerFragment with the given fragment. The transaction is
     * not added to the back stack, so Back does not bring back the previous screen. commit() runs
     * asynchronously, and calling it after the activity has saved its state throws
     * IllegalStateException.
     */
    public void replaceFragment(Fragment fragment)
    {
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainerFragment, fragment).commit();
    }

    // maps a navigation menu id to the fragment shown for it
    public void replaceFragment(int iMenuID)
    {

        // Each case makes a fresh instance through newInstance(), so revisiting a menu item
        // rebuilds its screen rather than reusing the old one.
        switch (iMenuID)
        {

            case Constants.APP_NAVIGATION_ITEM_INAUGURATION_DASH_BORD:
                fragment=InaugurationDashboardFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_SITE_WISE_LAND_DETAILS:
                fragment= SiteWiseLandFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_MANPOWER_AND_MACHINERY_DETAILS:
                fragment= ManpowerMachineryFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_CONSTRUCTION_PROGRESS_DETAILS:
                fragment= ConstructionProgressFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_MIVAN_SHUTTERING:
                fragment= MivanShutteringFromFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_CHANGE_PASSWORD:
                fragment= ChangePassWordFragment.newInstance();
                break;
            // Logout assigns no fragment. It starts LoginActivity first, and AppData's Logout runs
            // only after that call returns.
            case Constants.APP_NAVIGATION_ITEM_LOGOUT:
                InitializeIntentAndStartActivity(new Intent(this, LoginActivity.class), true);
                AppData.SharedInstance().Logout();
                break;
            case Constants.APP_NAVIGATION_ITEM_BENEFICIARIES:
                fragment= BeneficiariesFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_PMS_PRINT_AND_ELECTRONIC_MEDIA:
                fragment= PrintAndElectronicMediaFragment.newInstance();
                break;
                case Constants.APP_NAVIGATION_ITEM_PMS_SITE_WISE_IMAGES:
                fragment= GalleryFragment.newInstance();
                break;
                case Constants.APP_NAVIGATION_ITEM_PMS_AWARENESS_MEPAM:
                fragment= AwarenessMEPMAFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_PMS_EXTERNAL_HOUSE_INAUGURATION:
                fragment= ExternalHouseInaugurationFragment.newInstance();
              break;
            case Constants.APP_NAVIGATION_ITEM_PMS_SOCIAL_INFRASTRUCTURE:
                fragment= SocialInfrastructureFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_PMS_PHYSICAL_INFRASTRUCTURE:
                fragment= PhysicalInfrastructureFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_PMS_EXTERNAL_ELECTRIFICATION:

                fragment= ExternalElectrificationFragment.newInstance();
                break;

                /***************************MIS Report Fragments*******************************************/
            case Constants.APP_NAVIGATION_ITEM_MIS_SITE_WISE_LAND_DETAILS:
                 fragment= MisSiteWiseLandFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_MIS_MANPOWER_AND_MACHINERY_DETAILS:
                fragment= MisManpowerMachineryFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_MIS_CONSTRUCTION_PROGRESS_DETAILS:
                fragment= MisConstructionProgressFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_MIS_AGENT_AUDIT:
                fragment= AgentAuditReportFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_MIS_MIVAN_SHUTTERING:
                fragment= MivanShutteringFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_MIS_BALANCE_TO_BE_GROUNDED:
                fragment= BalanceToBeGrounded.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_MIS_POPULATION_VS_HOUSES_SANCTIONED:
                fragment= PopulationVsHousesSanctioned.newInstance();
                break;
/****************finance reports**********************************************/
            case Constants.APP_NAVIGATION_ITEM_FINANCE_PROJECT_CODES:
                fragment= ProjectCodesFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_FINANCE_GOI_RELEASE:
                fragment= GOIReleasesFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_FINANCE_GOAP_RELEASE:
                fragment= GOAPReleasesFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_FINANCE_BENEFICIARY_CONTRIBUTION:
                fragment= BeneficiaryContributionDetailsFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_FINANCE_BENEFICIARY_LOAN:
                fragment= BeneficiaryLoanDetailsFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_FINANCE_DETAILS_OF_RECEIPTS:
                fragment= DetailsOfReceiptsFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_FINANCE_PAYMENT:
                fragment= PaymentDetailsFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_FINANCE_PAYMENT_AND_RECEIPTS:
                fragment= ReceiptsAndPaymentsFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_FINANCE_CONTRACTOR:
                fragment= ContractorDetailsFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_FINANCE_FINANCE_REPORT:
                fragment= FinanceReportFragment.newInstance();
                break;


            case Constants.APP_NAVIGATION_ITEM_MIS_BENEFICIARY_REPORT:
                fragment= BeneficiaryReportFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_CL_TC_DETAILS_OF_BEN_SELECTION:
                fragment= DetailsofBenSelectionFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_CL_TC_CATEGORY_DEMAND_CONSTRUCTION:
                fragment= CategoryDemandConstructionFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_CL_TC_ULB_WISE_ALLOTMENT_STATUS:
                fragment= UlbWiseAllotmentStatusFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_CL_TC_ULB_WISE_BANK_LINKAGE:
                fragment= UlbWiseBankLinkageFragment.newInstance();
                break;
            case Constants.APP_NAVIGATION_ITEM_CL_TC_INDIVIDUAL_BANK_LOAN:
                fragment= IndividualBankLoanFragment.newInstance();
                break;







        }

        // The commit is skipped only while no screen has been chosen yet. Otherwise the current
        // value of fragment is committed, even when an earlier call set it.
        if (fragment != null)
        {
            replaceFragment(fragment);
        }
    }

    @Override
    public void onViewClick(int index, String title)
    {
        // The title text comes from the drawer's caller, not from the fragment, so the toolbar
        // shows whatever the menu item passed.
        mToolbarTitle.setText(title);
        // This closes the pane bound to R.id.idLeftDrawerPane.
        mDrawerLayout.closeDrawer(mLeftDrawerPane);
        // The content is swapped after the drawer has been told to close, using the same id
        // mapping as the single-argument callback.
        replaceFragment(index);
    }
}
