/*
 * Event object holding one boolean certification outcome, set when it is built and changeable
 * afterwards through its setter.
 */
package com.teldaren.com.ui.certification.model;

public class CertificationResultEvn {

    private boolean certificationResult;

    public CertificationResultEvn(boolean certificationResult) {
        this.certificationResult = certificationResult;
    }


    public boolean isCertificationResult() {
        return certificationResult;
    }

    public void setCertificationResult(boolean certificationResult) {
        this.certificationResult = certificationResult;
    }
}
