package com.dalrevia.mms.zds.ui.base.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrevia.mms.zds.bus.SpamRule;
import com.dalrevia.mms.zds.dto.SpamRuleDTO;
import com.dalrevia.mms.zds.ui.base.base.RUDRunner;
import com.zds.cleansms.R;

/**
 * Binds one SpamRule record to the detail_spamrule form's code, rule type, description and content
 * fields.
 */
public class SpamRuleRunner extends RUDRunner {
    public SpamRuleRunner(Context ct, String bus){
        super(ct,bus);
    }
    @Override
    public void ShowViewData(Integer mItem,View _rootView) {
        SpamRule bus = new SpamRule(context);
        SpamRuleDTO dto = (SpamRuleDTO) bus.getByID(mItem);

        // A missing record falls back to an empty DTO, so the form is still filled.
        if(dto==null)
            dto = new SpamRuleDTO();

       if(dto!=null){
           setText(_rootView,R.id.editText_Code,((SpamRuleDTO)dto).GetCode());
           TextView txtRuleType =  _rootView.findViewById(R.id.editText_RuleType);
           // The rule type is shown as text, and SaveViewData parses it back with
           // Integer.parseInt; a field that holds no whole number keeps the stored type.
           txtRuleType.setText(((SpamRuleDTO)dto).GetRuleType().toString());
           setText(_rootView,R.id.editText_Description,((SpamRuleDTO)dto).GetDescription());
           setText(_rootView,R.id.editText_RuleContent,((SpamRuleDTO)dto).GetRuleContent());
       }
    }

    @Override
    public void SaveViewData( View _rootView,Integer mItem){
        SpamRule obj = new SpamRule(context);
        SpamRuleDTO dto = new SpamRuleDTO();

        // Existing items are loaded and updated, new ones are added
        if(mItem>0)
            dto = (SpamRuleDTO) obj.getByID(mItem);
        // A record deleted meanwhile is stored again as a new one.
        if(dto==null){
            dto = new SpamRuleDTO();
            mItem = 0;
        }

        ((SpamRuleDTO)dto).SetCode(getString(_rootView,R.id.editText_Code));

        TextView txtRuleType =  _rootView.findViewById(R.id.editText_RuleType);

        try {
            ((SpamRuleDTO)dto).SetRuleType(Integer.parseInt(txtRuleType.getText().toString()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ((SpamRuleDTO)dto).SetDescription(getString(_rootView,R.id.editText_Description));
        ((SpamRuleDTO)dto).SetRuleContent(getString(_rootView,R.id.editText_RuleContent));

        // mItem is unboxed for this comparison, so it must not be null.
        if(mItem>0)
            obj.updateSpamRule((SpamRuleDTO)dto);
    else
            obj.addSpamRule((SpamRuleDTO)dto);
    }

    @Override
    public void DeleteItem(int mItem) {
        SpamRule obj = new SpamRule(context);
        SpamRuleDTO dto = (SpamRuleDTO) obj.getByID(mItem);
        ((SpamRule)obj).deleteSpamRule((SpamRuleDTO)dto);
    }

    @Override
    public int getLayout(){
        return R.layout.detail_spamrule;
    }
}
