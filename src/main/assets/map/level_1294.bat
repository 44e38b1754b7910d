WJFFK
KQK
K
KK
GK
KKZKFFUaW
KVIZEZ[IK
VI
IKVIFIKVISIKVIRIKVIZIKVIZIUaKWUaKKWK
VIIK
VIY[IDUaKKWK
VI
IK
VI*QZYIDUaKKWK
VIIK
VI^[[GZ[[[GZ^[[IDUaKKWK
VI
IK
VI*QY[G)QY[G(QY[G/QY[G.QY[IDUaKWDUaKW
K
VIIKVISIKVIRIUaKKW

KVI	
]_IKVI	IU%2)-@****8***:VVWD

UaKWD
UaWD
Ua