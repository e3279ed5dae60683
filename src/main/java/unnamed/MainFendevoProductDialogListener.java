/*
 * Adapts a dialog button listener that ties one product to the dialog. On each click, the main
 * activity's handleProductDialogClick receives that product along with the dialog and the clicked
 * value.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvonia.api.api.model.CubeProduct;
import com.fenvonia.app.fendevo.newbapul.view.main.MainFendevoActivity;


public final class MainFendevoProductDialogListener implements DialogInterface.OnClickListener {
    private final MainFendevoActivity activity;
    /**
     * Captured at creation, so every click on the dialog refers to the same product.
     */
    private final CubeProduct product;

    private MainFendevoProductDialogListener(MainFendevoActivity mainFendevoActivity, CubeProduct cubeProduct) {
        this.activity = mainFendevoActivity;
        this.product = cubeProduct;
    }

    public static DialogInterface.OnClickListener create(MainFendevoActivity activity, CubeProduct product) {
        return new MainFendevoProductDialogListener(activity, product);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The product comes first, then the dialog and the which value as Android supplied them.
        this.activity.handleProductDialogClick(this.product, dialogInterface, i);
    }
}
