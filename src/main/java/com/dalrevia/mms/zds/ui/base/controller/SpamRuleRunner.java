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
    public void ShowViewData(Integer id,View view) {
        SpamRule bus = new SpamRule(context);
        SpamRuleDTO dto = (SpamRuleDTO) bus.getByID(id);

        // A missing record falls back to an empty DTO, so the form is still filled.
        if(dto==null)
            dto = new SpamRuleDTO();

       if(dto!=null){
           setText(view,R.id.editText_Code,dto.GetCode());
           TextView txtRuleType =  view.findViewById(R.id.editText_RuleType);
           // The rule type is shown as text, and SaveViewData parses it back with
           // Integer.parseInt; a field that holds no whole number keeps the stored type.
           txtRuleType.setText(dto.GetRuleType().toString());
           setText(view,R.id.editText_Description,dto.GetDescription());
           setText(view,R.id.editText_RuleContent,dto.GetRuleContent());
       }
    }

    @Override
    public void SaveViewData( View view,Integer id){
        SpamRule obj = new SpamRule(context);
        SpamRuleDTO dto = new SpamRuleDTO();

        // Existing items are loaded and updated, new ones are added
        if(id>0)
            dto = (SpamRuleDTO) obj.getByID(id);
        // A record deleted meanwhile is stored again as a new one.
        if(dto==null){
            dto = new SpamRuleDTO();
            id = 0;
        }

        dto.SetCode(getString(view,R.id.editText_Code));

        TextView txtRuleType =  view.findViewById(R.id.editText_RuleType);

        try {
            dto.SetRuleType(Integer.parseInt(txtRuleType.getText().toString()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        dto.SetDescription(getString(view,R.id.editText_Description));
        dto.SetRuleContent(getString(view,R.id.editText_RuleContent));

        // The id is unboxed for this comparison, so it must not be null.
        if(id>0)
            obj.updateSpamRule(dto);
    else
            obj.addSpamRule(dto);
    }

    @Override
    public void DeleteItem(int id) {
        SpamRule obj = new SpamRule(context);
        SpamRuleDTO dto = (SpamRuleDTO) obj.getByID(id);
        obj.deleteSpamRule(dto);
    }

    @Override
    public int getLayout(){
        return R.layout.detail_spamrule;
    }
}
